/*
 * Builds a search URL from a resource URL. The URL is UTF-8 encoded into src, a resource type
 * number taken from its ending goes into restype, and NetworkUtil's pi dimensions go into pi. The
 * host starts at its default and can be replaced through setHost.
 */
package com.uc.lightapp.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class SearchUrlBuilder
{

    public static String buildSearchUrl(String url)
    {
        String encodedUrl;
        try
        {
            encodedUrl = URLEncoder.encode(url, "utf-8");
        }
        catch (UnsupportedEncodingException unsupportedencodingexception)
        {
            return url;
        }
        StringBuilder stringbuilder = new StringBuilder(128);
        stringbuilder.append("http://").append(host).append("/?src=").append(encodedUrl).append("&restype=").append(getResTypeIndex(url)).append("&pi=").append(NetworkUtil.piWidth).append('x').append(NetworkUtil.piHeight);
        url = stringbuilder.toString();
        return url;
    }

    public static void setHost(String host)
    {
        SearchUrlBuilder.host = host;
    }

    /**
     * Returns the 1-based position of the first suffix the URL ends with, or 1 when none matches.
     * For example, "a.css" gives 5, and "a.png" gives 1, the same as html.
     */
    private static int getResTypeIndex(String url)
    {
        int result = 1;

        if(url != null) 
        {
        	int size = resTypes.length;
	        for(int i = 0; i < size; i++)
	            if(url.endsWith(resTypes[i]))
	            {
	                result = i + 1;
	                break;
	            }
        }
        
        return result;
    }

    private static String host = "search.example";
    private static String resTypes[] = {
        "html", "wml", "image", "js", "css"
    };

}
