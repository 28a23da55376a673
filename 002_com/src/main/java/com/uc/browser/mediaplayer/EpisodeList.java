/*
 * Holds a series' episodes and their metadata, and looks episodes up by number in a raw list whose
 * elements are cast to Episode.
 */
package com.uc.browser.mediaplayer;

import java.util.Iterator;
import java.util.List;

public final class EpisodeList {
    public List list;
    public int total;
    public String title;
    public int count;
    public int current;
    public FollowState follow;
    /** The series, and the site its episodes come from. */
    public int videoId;
    public int sourceId;
    /** The series' page. */
    public String url;
    
    /**
     * Scans the list in order, skips null entries, and returns the first episode with that number,
     * or null if none matches.
     */
    public final Episode findEpisode(final int index) {
        if (null == this.list) {
            return null;
        }
        final Iterator iter = this.list.iterator();
        while (iter.hasNext()) {
            final Episode episode = (Episode) iter.next();
            if (null != episode && episode.number == index) {
                return episode;
            }
        }
        return null;
    }

    /**
     * Returns the list position of the first episode with that number. Number 0, a missing list or
     * no match all give -1.
     */
    public final int indexOfEpisode(final int currentStartPosition) {
        if (currentStartPosition==0 ||   null == this.list) {
        	return -1;
        }
        int index = 0;
        while (index < this.list.size()) {
            if (((Episode)this.list.get(index)).number == currentStartPosition) {
                return index;
            }
            index++;
        }
        return -1;
    }
    
    /**
     * Returns the element after the first episode with that number. For numbers 1, 2, 3, asking
     * for 2 gives episode 3. Asking for 3, an unknown number, or with no list, gives null.
     */
    public final Episode getNextEpisode(final int number) {
    	if (null != this.list) {
    		int index = 0;
    		while(true){
	    		if(index<this.list.size()){
		    		Episode model = (Episode) this.list.get(index);
		    		if(null==model || model.number!=number){
		    			index++;
		    			continue;
		    		}
	    		}else{
	    			index=-1;
	    		}
	    		if(index>=0){
	    			int nextIndex=index+1;
	    			if(nextIndex<this.list.size()){
	    				return (Episode) this.list.get(nextIndex);
	    			}
	    		}
	    		break;
    		}
    	}
    	return null;
    }
}
