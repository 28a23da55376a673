/*
 * Stores a page URL and title with a visit time and a URL hash, and maps them to and from a
 * ProtoStruct at field numbers 1 to 4. The visit time is a double written through putValue and
 * read back with getDouble, while the hash is a plain int.
 */
package com.uc.browser.myvideo.data;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoString;
import com.uc.base.data.proto.ProtoStruct;

public final class VideoPlayHistoryItemData extends ProtoMessage {
  public ProtoString url;
  public ProtoString title;
  /**
   * Both private values are set only by parseFrom in this class and read only by serializeTo.
   */
  private double visitedTime;
  private int urlHashCode;

    @Override
    protected final ProtoFactory createQuake(int quakeId) {
        ProtoMessage obj;
        
        switch (super.getIdType(quakeId)){
            case         1:{
                if(quakeId == this.structId){
                    obj = new VideoPlayHistoryItemData();
                }else{
                    obj = null;
                }
                
            break;
            }
            default:{
                obj = null;
                break;
            }
        }
    
        return obj;
    }
  
    protected final int structId;
    
    public VideoPlayHistoryItemData(){
        this.structId = super.makeStructId(-1392916510);
    }
    
    @Override
    protected final ProtoStruct createStruct(){
        return new ProtoStruct("VideoPlayHistoryItemData", this.structId);
    }
  
    @Override
    protected final boolean parseFrom(ProtoStruct prostruct) {
    
        // Null input returns true and keeps the fields. A failed walk returns false without
        // touching them.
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
    
            this.url = prostruct.getString(1);
        this.title = prostruct.getString(2);
        this.visitedTime = prostruct.getDouble(3);
        this.urlHashCode = prostruct.getInt(4);
        return true;
    }
    
    @Override
    protected final boolean serializeTo(ProtoStruct prostruct) {
        
        // url and title are skipped when null. The two numeric fields are always written, so a
        // fresh instance writes 0.0 and 0.
        if (this.url != null){
            prostruct.putString(1, "url", this.url);
        }
    
                  if (this.title != null){
            prostruct.putString(2, "title", this.title);
        }
    
                  prostruct.putValue(3, "visitedTime", 1, 14, Double.valueOf(this.visitedTime));
        prostruct.putInt(4, "urlHashCode", this.urlHashCode);
        return true;
    }
}
