/*
 * Exposes a JavaScript-callable writeFile operation that saves page-supplied text or base64 data
 * into the app's addon/share directory. invoke checks the token, parses the JSON parameters into a
 * SaveFileParams and posts it to a SaveFileHandler, then returns at once. The handler's background
 * task later calls writeToAddonShare and runs the page's success or failure script. reset posts a
 * cancel to the same handler.
 */
package com.uc.browser.webwindow;

import android.os.Message;

import com.MelvaLor.webkit.JavascriptInterface;
import com.uc.util.codec.Base64Codec;
import com.uc.util.base.LogCategory;
import com.uc.util.log.Logger;
import com.uc.util.base.LoggerFactory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class H5FileBridge extends JsBridgeBase {
	private SaveFileHandler handler;
	private Logger logger = LoggerFactory.getLogger(LogCategory.DEFAULT);
	
	public H5FileBridge() {
		if(this.handler == null) {
			this.handler = new SaveFileHandler();
		}
		
		// The handler and its task reach writeToAddonShare through this back reference.
		this.handler.owner = this;
	}
	
	@Override
	@JavascriptInterface
	public final String invoke(String tokenName, String paramsName, String callbackName, String paramsVal, String token) {
		String invalidTokenRet;
		String invalidParamsRet;
		String okRet;
		
		try {
			// Reply codes: -2 for an invalid token, -1 when the third argument is not writeFile, 0
			// when the request is queued.
			invalidTokenRet = new JSONObject().put("result", -2).toString();
			invalidParamsRet = new JSONObject().put("result", -1).toString();
			okRet = new JSONObject().put("result", 0).toString();
		} catch(JSONException e) {
			return null;
		}
		
		String result = invalidTokenRet;
		
		if(this.isValidToken(token)) {
			if("writeFile".equals(callbackName)) {
				try {
					// data, fileName and isBase64Encode are required. A missing one throws
					// JSONException, which leaves result at the -2 reply. The two callback scripts
					// are optional.
					JSONObject paramJson = new JSONObject(paramsVal);
					String data = paramJson.getString("data");
					String fileName = paramJson.getString("fileName");
					boolean isBase64Encode = paramJson.getBoolean("isBase64Encode");
					String successCbJs = null;
					if(paramJson.has("successCallbackJs")) {
						successCbJs = paramJson.getString("successCallbackJs");
					}
					
					String failCbJS = null;
					if(paramJson.has("failCallbackJs")) {
						failCbJS = paramJson.getString("failCallbackJs");
					}
					
					SaveFileParams params = new SaveFileParams();
					params.data = data;
					params.fileName = fileName;
					params.base64 = isBase64Encode;
					params.successJs = successCbJs;
					params.failJs = failCbJS;
					
					Message msg = Message.obtain(this.handler, 0, params);
					this.handler.sendMessage(msg);
					// A 0 reply only means the request was queued; the write and its callbacks
					// happen later.
					result = okRet;
				} catch(JSONException e) {
				} catch(NullPointerException e1) {
				}
			} else {
				result = invalidParamsRet;
			}
		}
	
		return result;
	}
	
	@Override
	public final void reset() {
		// Message 1 cancels a write in progress and drops any queued one; an idle handler ignores
		// it.
		this.handler.sendEmptyMessage(1);
	}
	
	/**
	 * Returns 0 when the file is written, 2 when the base64 data cannot be decoded, and 1 for any
	 * other failure, including a null owner or a path outside the share directory.
	 */
	final int writeToAddonShare(String context, String fileName, boolean isBase64Encode) {
		BufferedInputStream bufferedInput = null;
		BufferedOutputStream bufferedOutput = null;
		
		byte[] buffer;
		if(isBase64Encode) {
			try {
				buffer = Base64Codec.decode(context);
			} catch(IllegalArgumentException e) {
				return 2;
			}
		} else {
			buffer = context.getBytes();
		}
		
		if(this.owner != null) {
			File fo;
			// Both File objects name dataDir/addon/share. The directory is created when missing,
			// and if it still is not a directory the method returns 1.
			File fd = new File((fo = new File(this.owner.getContext().getApplicationInfo().dataDir + "/addon/share")).getAbsolutePath());
			if(!fd.exists()) {
				fd.mkdirs();
			}
			
			if(fo.isDirectory()) {
				String filePath = fo.getAbsolutePath() + "/" + fileName;
				File fd1;
				
				try {
					fd1 = new File(filePath);
					// the file name comes from the page and must stay inside the share directory
					if(!fd1.getCanonicalPath().startsWith(fo.getCanonicalPath() + File.separator)) {
						return 1;
					}
					
					if(!fd1.exists()) {
						fd1.createNewFile();
					}
					
					bufferedInput = new BufferedInputStream(new ByteArrayInputStream(buffer));              
					bufferedOutput = new BufferedOutputStream(new FileOutputStream(fd1));
					byte[] bufferCache = new byte[8096];
					
					int c;
					while((c = bufferedInput.read(bufferCache)) > 0) {
						bufferedOutput.write(bufferCache, 0, c);
					}
					
					// Closing here flushes the buffer before success is reported; a close failure
					// lands in the IOException catch and yields 1.
					bufferedOutput.close();
					return 0;
				} catch(FileNotFoundException e) {
				} catch(IOException e1) {
				} finally {
					if(bufferedInput != null) {
						try {
							bufferedInput.close();
						} catch(IOException e) {
						}
					}
					
					if(bufferedOutput != null) {
						try {
							bufferedOutput.close();
						} catch(IOException e) {
						}
					}
				}
			}
		}
		
		return 1;
	}
}
