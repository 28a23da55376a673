/*
 * Holds one followed-video record as a flat set of fields and maps it to and from a ProtoStruct,
 * the framework's field-numbered container. serializeTo writes fields 1 to 25 in order, and
 * parseFrom reads the same numbers back into the same fields, so a field number must be changed in
 * both methods together. Int and long fields are always written. String fields are written only
 * when non-null. The setters wrap plain strings into ProtoString and keep null as null.
 */
package com.uc.browser.myvideo.data;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoString;
import com.uc.base.data.proto.ProtoStruct;

public final class VideoFavouriteItem extends ProtoMessage {
  public int videoId;
  private ProtoString imagePath;
  private ProtoString imageURL;
  public ProtoString title;
  private ProtoString directors;
  public ProtoString actors;
  public ProtoString channel;
  private ProtoString genres;
  public int year;
  public int total;
  public int lastIndex;
  public ProtoString pageURL;
  public int status;
  public int type;
  private ProtoString nextPageUrl;
  private ProtoString lastUpdateTime;
  public int lastPlayIndex;
  public int duration;
  /**
   * The zero defaults on sourceId and nextIndex hold only for an item that is built and never
   * parsed. Once the matching struct is found, parseFrom overwrites both with getInt(19) and
   * getInt(21).
   */
  public int sourceId = 0;
  public ProtoString brief;
  public int nextIndex = 0;
  /** When the user followed the video, as the server gives it. */
  public long favouriteTime;
  public int score;
  public ProtoString area;
  public ProtoString extra;

  @Override
  protected ProtoFactory createQuake(int quakeId) {
        ProtoMessage obj;
    
        switch (super.getIdType(quakeId)){
            case 1:
                if(quakeId == structId){
                    obj = new VideoFavouriteItem();
                }else{
                    obj = null;
                }
                break;
            default:
                obj = null;
        }
    
        return obj;
    }
  
  /**
   * Computed once per instance in the constructor by makeStructId from a fixed seed. createStruct,
   * createQuake and parseFrom all compare against it, so writing and reading rely on it being the
   * same value.
   */
  protected final int structId;
  
  public VideoFavouriteItem(){
        this.structId = super.makeStructId(-781628735);
    }
  
  @Override
  protected ProtoStruct createStruct(){
        // Names the outgoing struct after the class and tags it with structId, which is the id
        // parseFrom later searches the chain for.
        return new ProtoStruct("VideoFavouriteItem", structId);
    }
  
  @Override
  protected boolean parseFrom(ProtoStruct prostruct) {
            // A null struct leaves every field as it was and still returns true.
            if (prostruct != null){
            // walk the chain until the struct with this message's id is found
            if (prostruct.id > structId){
                // If the first struct's id is smaller than structId, this loop is skipped and that
                // struct is read as it is. Running off the end of the chain returns false with no
                // field changed.
                do{
                        prostruct = prostruct.next;
                        if (prostruct == null){
                            return false;
                        }
                    }while (prostruct.id != structId);
            }

                // Every field is assigned from the number serializeTo uses for it, so any values
                // set before parsing, defaults included, are replaced.
                this.videoId = prostruct.getInt(1);
                this.imagePath = prostruct.getString(2);
                this.imageURL = prostruct.getString(3);
                this.title = prostruct.getString(4);
                this.directors = prostruct.getString(5);
                this.actors = prostruct.getString(6);
                this.channel = prostruct.getString(7);
                this.genres = prostruct.getString(8);
                this.year = prostruct.getInt(9);
                this.total = prostruct.getInt(10);
                this.lastIndex = prostruct.getInt(11);
                this.pageURL = prostruct.getString(12);
                this.status = prostruct.getInt(13);
                this.type = prostruct.getInt(14);
                this.nextPageUrl = prostruct.getString(15);
                this.lastUpdateTime = prostruct.getString(16);
                this.lastPlayIndex = prostruct.getInt(17);
                this.duration = prostruct.getInt(18);
                this.sourceId = prostruct.getInt(19);
                this.brief = prostruct.getString(20);
                this.nextIndex = prostruct.getInt(21);
                // Field 22 is the only 64-bit value; it is read with getLong to pair with putLong
                // in serializeTo.
                this.favouriteTime = prostruct.getLong(22);
                this.score = prostruct.getInt(23);
                this.area = prostruct.getString(24);
                this.extra = prostruct.getString(25);
            }

          return true;
  }
  
  @Override
  protected boolean serializeTo(ProtoStruct prostruct) {
        // The second argument is a name stored alongside the number; parseFrom reads by number
        // only.
        prostruct.putInt(1, "videoId", this.videoId);
        
        // Null strings are left out rather than written empty, so a null field produces no entry
        // for its number.
        if (this.imagePath != null){
            prostruct.putString(2, "imagePath", this.imagePath);
        }

                  if (this.imageURL != null){
            prostruct.putString(3, "imageURL", this.imageURL);
        }

                  if (this.title != null){
            prostruct.putString(4, "title", this.title);
        }

                  if (this.directors != null){
            prostruct.putString(5, "directors", this.directors);
        }

                  if (this.actors != null){
            prostruct.putString(6, "actors", this.actors);
        }

                  if (this.channel != null){
            prostruct.putString(7, "channel", this.channel);
        }

                  if (this.genres != null){
            prostruct.putString(8, "genres", this.genres);
        }

                  prostruct.putInt(9, "year", this.year);
          prostruct.putInt(10, "total", this.total);
          prostruct.putInt(11, "lastIndex", this.lastIndex);
                  if (this.pageURL != null){
            prostruct.putString(12, "pageURL", this.pageURL);
        }

                  prostruct.putInt(13, "status", this.status);
          prostruct.putInt(14, "type", this.type);
                  if (this.nextPageUrl != null){
            prostruct.putString(15, "nextPageUrl", this.nextPageUrl);
        }

                  if (this.lastUpdateTime != null){
            prostruct.putString(16, "lastUpdateTime", this.lastUpdateTime);
        }

                  prostruct.putInt(17, "lastPlayIndex", this.lastPlayIndex);
          prostruct.putInt(18, "duration", this.duration);
          prostruct.putInt(19, "sourceId", this.sourceId);
                  if (this.brief != null){
            prostruct.putString(20, "brief", this.brief);
        }

                  prostruct.putInt(21, "nextIndex", this.nextIndex);
          prostruct.putLong(22, "favouriteTime", this.favouriteTime);
          prostruct.putInt(23, "score", this.score);
          if (this.area != null)
            prostruct.putString(24, "area", this.area);
          if (this.extra != null)
            prostruct.putString(25, "extra", this.extra);
              
                return true;
  }
  
  /**
   * Each setter stores null as null and otherwise wraps the text with ProtoString.fromString.
   * Private strings such as imageURL and genres are set only through these setters or parseFrom.
   * imagePath has no setter, so it is set only by parseFrom.
   */
  public final void setImageURL(String imageURL2) {
    imageURL = imageURL2 == null ? null : ProtoString.fromString(imageURL2);
  }

  public final void setTitle(String title2) {
    title = title2 == null ? null : ProtoString.fromString(title2);
  }

  public final void setDirectors(String directors2) {
    directors = directors2 == null ? null : ProtoString.fromString(directors2);
  }

  public final void setActors(String actors2) {
    actors = actors2 == null ? null : ProtoString.fromString(actors2);
  }

  public final void setChannel(String channel2) {
    channel = channel2 == null ? null : ProtoString.fromString(channel2);
  }

  public final void setGenres(String genres2) {
    genres = genres2 == null ? null : ProtoString.fromString(genres2);
  }

  public final void setPageURL(String pageURL2) {
    pageURL = pageURL2 == null ? null : ProtoString.fromString(pageURL2);
  }

  public final void setNextPageUrl(String nextPageUrl2) {
    nextPageUrl = nextPageUrl2 == null ? null : ProtoString.fromString(nextPageUrl2);
  }

  public final void setLastUpdateTime(String lastUpdateTime2) {
    lastUpdateTime = lastUpdateTime2 == null ? null : ProtoString.fromString(lastUpdateTime2);
  }
}
