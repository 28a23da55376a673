/*
 * Holds one video history record (ids, episode index, page URL, title, position, duration, visit
 * time and quality) and maps it to and from a ProtoStruct at field numbers 1 to 9.
 * VideoHistoryData reads it as one element of its repeated field 1. The two string fields are
 * omitted when null, and every numeric field is always written.
 */
package com.uc.browser.myvideo.data;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoString;
import com.uc.base.data.proto.ProtoStruct;

public final class VideoHistoryItem extends ProtoMessage {
  public int videoId;
  public int sourceId;
  public int episodeIndex;
  private ProtoString pageURL;
  public ProtoString title;
  public int currentPosition;
  public int duration;
  public long visitedTime;
  /**
   * The zero default lasts only until parseFrom finds the matching struct, since it then assigns
   * field 9.
   */
  public int quality = 0;

  @Override
  protected ProtoFactory createQuake(int quakeId) {
        ProtoMessage obj;
    
        switch (super.getIdType(quakeId)){
            case 1:
                if(quakeId == structId){
                    obj = new VideoHistoryItem();
                }else{
                    obj = null;
                }
                break;
            default:
                obj = null;
        }
    
        return obj;
    }
  
  protected final int structId;
  
  public VideoHistoryItem(){
        this.structId = super.makeStructId(-994429332);
    }
  
  @Override
  protected ProtoStruct createStruct(){
        return new ProtoStruct("VideoHistoryItem", structId);
    }
  
  @Override
  protected boolean parseFrom(ProtoStruct prostruct) {
                // Null input returns true with the fields unchanged. A failed chain walk returns
                // false, also with no field changed.
                if (prostruct == null){
            return true;
        }

              // walk the chain until the struct with this message's id is found
              if (prostruct.id > this.structId){
            do{
                    prostruct = prostruct.next;
                    if (prostruct == null){
                        return false;
                    }
                }while (prostruct.id != this.structId);
        }

              // These numbers must stay in step with serializeTo; visitedTime at 8 is the only
              // long.
              this.videoId = prostruct.getInt(1);
        this.sourceId = prostruct.getInt(2);
        this.episodeIndex = prostruct.getInt(3);
        this.pageURL = prostruct.getString(4);
        this.title = prostruct.getString(5);
        this.currentPosition = prostruct.getInt(6);
        this.duration = prostruct.getInt(7);
        this.visitedTime = prostruct.getLong(8);
        this.quality = prostruct.getInt(9);
              return true;
  }
  
  @Override
  protected boolean serializeTo(ProtoStruct prostruct) {
      // videoId, sourceId and episodeIndex are written even when zero, so they always appear in
      // the struct.
      prostruct.putInt(1, "videoId", this.videoId);
        prostruct.putInt(2, "sourceId", this.sourceId);
        prostruct.putInt(3, "episodeIndex", this.episodeIndex);
              if (this.pageURL != null){
            prostruct.putString(4, "pageURL", this.pageURL);
        }

                    if (this.title != null){
            prostruct.putString(5, "title", this.title);
        }

                    prostruct.putInt(6, "currentPosition", this.currentPosition);
        prostruct.putInt(7, "duration", this.duration);
        prostruct.putLong(8, "visitedTime", this.visitedTime);
        prostruct.putInt(9, "quality", this.quality);
        return true;

  }
  
  public final void setPageURL(String pageURL2) {
    pageURL = pageURL2 == null ? null : ProtoString.fromString(pageURL2);
  }

  /**
   * Inverse of setPageURL: null stays null, otherwise the ProtoString's text is returned.
   */
  public final String getPageURL() {
    return pageURL == null ? null : pageURL.toString();
  }

  public final void setTitle(String title2) {
    title = title2 == null ? null : ProtoString.fromString(title2);
  }
}
