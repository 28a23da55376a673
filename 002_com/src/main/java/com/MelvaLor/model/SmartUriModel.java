/*
 * Forwards URL-input requests to the bridge on channel 6. Queries use getDataSyn with the command
 * code sent as text. Changes use executeCommand with a numeric command and an array of arguments.
 * Before an input URL is added, translateType folds the box type and the page source into one
 * source code, which is sent as a decimal string.
 */
package com.MelvaLor.model;

import com.MelvaLor.jnibridge.ModelAgent;
import com.uc.widget.titlebar.SmartUriData;

import java.util.List;

public class SmartUriModel {
    /**
     * Marks an unknown boxType or pageFrom for translateType.
     */
    public static final int INVALID_VALUE = -10000;
    
    /**
     * Values accepted as pageFrom by translateType; -1 stands for a manual edit.
     */
    private static final int SMART_URI_LIST_INFO_FROMURLHISTORY = 0;
    private static final int SMART_URI_LIST_INFO_FROMINPUTHISTORY = 1;
    private static final int SMART_URI_LIST_INFO_FROMBOOKMARK = 2;
    private static final int SMART_URI_LIST_INFO_FROMPRELOAD = 3;
    private static final int SMART_URI_LIST_INFO_FROMAUTOCOMPLETE = 4;
    private static final int SMART_URI_LIST_INFO_FROMOTHER = 5;
    private static final int SMART_URI_LIST_INFO_FROMEDIT = -1;
    
    /**
     * Source codes sent with an added URL: 199 to 205 for the page sources, 100 for box computing,
     * and 300 when boxType or pageFrom is INVALID_VALUE.
     */
    public static final int SMART_URI_TYPE_FROM_MANUAL_EDIT = 0xC7;
    public static final int SMART_URI_TYPE_FROM_URL_HISTORY = 0xC8;
    public static final int SMART_URI_TYPE_FROM_INPUT_HISTORY = 0xC9;
    public static final int SMART_URI_TYPE_FROM_BOOKMARK = 0xCA;
    public static final int SMART_URI_TYPE_FROM_PRELOAD = 0xCB;
    public static final int SMART_URI_TYPE_FROM_AUTO_COMPLETE = 0xCC;
    public static final int SMART_URI_TYPE_FROM_FROM_OTHER = 0xCD;
    public static final int SMART_URI_TYPE_FROM_BOX_COMPUTING = 100;
    public static final int SMART_URI_TYPE_FROM_UNKNOWN = 0X12C;
    
    public static final int SMART_URI_LIST_INFO_LOCAL_TYPE = 0;
    public static final int SMART_URI_LIST_INFO_BOX_COMPUTING_TYPE = 1;
    
    
    /**
     * Command codes for executeCommand; they share numbers with the query codes below, but those
     * travel through getDataSyn instead.
     */
    private static final int DEL_ALL_INPUT_URL = 3; //del all input url data
    private static final int DEL_INPUT_URL = 2; //del input url data cmd
    private static final int ADD_INPUT_URL = 1; //add input url data cmd
    private static final int UPDATE_INPUT_URL = 4; //update input url data cmd
	
    private static final int GET_DEFAULT_SEARCH_URL = 2; // get default search url cmd
    private static final int GET_ALL_MATCH_INPUT_URL = 1;  //get all match input url data cmd
    
    /**
     * Returns the list held by the SmartUriData result, or null when the bridge returns nothing.
     */
    public static List generateList(String data) {
        Object[] args = new Object[]{GET_ALL_MATCH_INPUT_URL+"", data};
        SmartUriData dataHandle = (SmartUriData)ModelAgent.getInstance().getDataSyn(6, args);
        List urlList = null;
        if(null != dataHandle)
        	urlList = dataHandle.getUrlList();
        return urlList;
    }
    
    public static String getDefaultSearchUrl(String data){
        Object[] args = new Object[]{GET_DEFAULT_SEARCH_URL+"", data};

        // The query code goes out as the string "2", and the result is cast to String.
        return (String)ModelAgent.getInstance().getDataSyn(6, args);
    }
    
    /**
     * Nothing is sent when url or timeString is null; otherwise the source code goes as text, such
     * as "202" for a bookmark.
     */
    public static void addInputUri(String url, String timeString, int boxType, int pageFrom)
    {
        if (url != null && timeString != null)
        {
            Object[] args = new Object[] { url, timeString,
                    String.valueOf(SmartUriModel.translateType(boxType, pageFrom)) };
            ModelAgent.getInstance().executeCommand(6, ADD_INPUT_URL, args);
        }
    }
    
    public static void delInputUrl(String url)
    {
        Object[] args = new Object[] { url };
        ModelAgent.getInstance().executeCommand(6, DEL_INPUT_URL, args);
    }
    
    public static void delAllInputUrl()
    {
        // A single empty-string argument is still passed, so the argument array is never empty.
        Object[] args = new Object[] { "" };
        ModelAgent.getInstance().executeCommand(6, DEL_ALL_INPUT_URL, args);
    }
    
    /**
     * Picks a fallback from boxType, then lets any known pageFrom override it. Examples: boxType 1
     * with pageFrom 2 gives 202, not 100; boxType 0 with pageFrom INVALID_VALUE gives 300; boxType
     * 0 with pageFrom 7 gives 205.
     */
    private static int translateType(int boxType, int pageFrom)
    {
        int type = 0;
        if (SMART_URI_LIST_INFO_BOX_COMPUTING_TYPE == boxType)
        {
            type = SMART_URI_TYPE_FROM_BOX_COMPUTING;
        }
        else
        {
            if (INVALID_VALUE == boxType || INVALID_VALUE == pageFrom)
            {
                type = SMART_URI_TYPE_FROM_UNKNOWN;
            }
            else
            {
                type = SMART_URI_TYPE_FROM_FROM_OTHER;
            }
        }
        // A pageFrom other than 0 to 5 or -1 keeps the fallback.
        switch (pageFrom)
        {
            case SMART_URI_LIST_INFO_FROMURLHISTORY :
            {
                type = SMART_URI_TYPE_FROM_URL_HISTORY;
            }
                break;
            case SMART_URI_LIST_INFO_FROMINPUTHISTORY :
            {
                type = SMART_URI_TYPE_FROM_INPUT_HISTORY;
            }
                break;
            case SMART_URI_LIST_INFO_FROMBOOKMARK :
            {
                type = SMART_URI_TYPE_FROM_BOOKMARK;
            }
                break;
            case SMART_URI_LIST_INFO_FROMPRELOAD :
            {
                type = SMART_URI_TYPE_FROM_PRELOAD;
            }
                break;
            case SMART_URI_LIST_INFO_FROMAUTOCOMPLETE :
            {
                type = SMART_URI_TYPE_FROM_AUTO_COMPLETE;
            }
                break;
            case SMART_URI_LIST_INFO_FROMEDIT :
            {
                type = SMART_URI_TYPE_FROM_MANUAL_EDIT;
            }
                break;
            case SMART_URI_LIST_INFO_FROMOTHER :
            {
                type = SMART_URI_TYPE_FROM_FROM_OTHER;
            }
                break;
            default:
                break;
        }
        
        return type;
    }
}
