/*
 * Wraps a list of VideoHistoryItem records as one message whose field 1 is repeated, with one
 * entry per item. serializeTo appends each item in list order, and parseFrom rebuilds the list
 * from the entries by index, so order survives a round trip.
 */
package com.uc.browser.myvideo.data;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoStruct;

import java.util.ArrayList;
import java.util.Iterator;

public final class VideoHistoryData extends ProtoMessage {
  /**
   * Raw list. serializeTo and parseFrom cast every element to VideoHistoryItem, so only that type
   * may be added.
   */
  public ArrayList items = new ArrayList();

  @Override
  protected ProtoFactory createQuake(int quakeId) {
        ProtoMessage obj;
    
        switch (super.getIdType(quakeId)){
            case 1:
                if(quakeId == structId){
                    obj = new VideoHistoryData();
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
  
  public VideoHistoryData(){
        this.structId = super.makeStructId(-994596093);
    }
  
  @Override
  protected ProtoStruct createStruct(){
        return new ProtoStruct("VideoHistoryData", structId);
    }
  
  @Override
  protected boolean parseFrom(ProtoStruct prostruct) {
      // A null struct returns true and leaves items untouched, not cleared. A failed chain walk
      // likewise leaves the list as it was, but returns false.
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

              // The list is cleared only after the matching struct is found. Each entry i of field
              // 1 is read into a new VideoHistoryItem; with three entries, the list ends with
              // three items at indexes 0 to 2.
              this.items.clear();
        int count = prostruct.getCount(1);
        for (int i = 0; i < count; i++)
        {VideoHistoryItem item = (VideoHistoryItem) new VideoHistoryItem().serializeFrom(prostruct, 1, i);
                this.items.add(item);
                }

              return true;    
  }
  
  @Override
  protected boolean serializeTo(ProtoStruct prostruct) {
        if (this.items != null){
            Iterator<VideoHistoryItem> iterator = this.items.iterator();
            while (true)
            {
                if (!iterator.hasNext()){
                    break;
                }

                VideoHistoryItem element = (VideoHistoryItem) iterator.next();
                // Every item goes under field 1 with the name as it stands. A null items list
                // writes nothing and still returns true.
                prostruct.addMessage(1, "hitstoryItems", element);
            }
        }
              
              return true;
  }
}
