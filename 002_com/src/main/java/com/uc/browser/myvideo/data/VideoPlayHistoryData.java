/*
 * Carries a list of VideoPlayHistoryItemData entries as one message with a repeated field 1.
 * serializeTo adds the items in list order under that field, and parseFrom rebuilds the list entry
 * by entry. The two methods must therefore agree on field 1 and on the element type.
 */
package com.uc.browser.myvideo.data;

import com.uc.base.data.proto.ProtoFactory;
import com.uc.base.data.proto.ProtoMessage;
import com.uc.base.data.proto.ProtoStruct;

import java.util.ArrayList;
import java.util.Iterator;

public final class VideoPlayHistoryData extends ProtoMessage {
  /**
   * Raw list that both methods cast to VideoPlayHistoryItemData, so it must hold only that type
   * for serializeTo's cast to succeed.
   */
  public ArrayList items = new ArrayList();

    @Override
    protected final ProtoFactory createQuake(int quakeId) {
        ProtoMessage obj;
        
        switch (super.getIdType(quakeId)){
            case         1:{
                if(quakeId == this.structId){
                    obj = new VideoPlayHistoryData();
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
    
    public VideoPlayHistoryData(){
        this.structId = super.makeStructId(1855759535);
    }
    
    @Override
    protected final ProtoStruct createStruct(){
        return new ProtoStruct("VideoPlayHistoryData", this.structId);
    }
    
    @Override
    protected final boolean parseFrom(ProtoStruct prostruct) {
    
        // Null input counts as success and leaves items as they are.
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
    
            // Existing items are dropped only once the matching struct is found, so a failed walk
            // keeps the old list. getCount(1) gives the number of entries; with zero entries the
            // list ends empty.
            this.items.clear();
        int count = prostruct.getCount(1);
        for (int i = 0; i < count; i++){
            VideoPlayHistoryItemData item = (VideoPlayHistoryItemData) new VideoPlayHistoryItemData().serializeFrom(prostruct, 1, i);
                this.items.add(item);
                }
        
            return true;
    }
    
    @Override
    protected final boolean serializeTo(ProtoStruct prostruct) {
        
        if (this.items != null){
            Iterator<VideoPlayHistoryItemData> iterator = this.items.iterator();
            
            while (true)
            {
                        if (!iterator.hasNext()){
                    break;
                }
        
                VideoPlayHistoryItemData element = (VideoPlayHistoryItemData) iterator.next();
                // If items is null, no entries are written but the method still returns true.
                prostruct.addMessage(1, "videoPlayHistorys", element);
            }
        }
        
        return true;
    }
}
