/*
 * Uploads crash logs on the background looper when it receives message 0. It lists the matching
 * files and records the run time. It then repeatedly takes a size-limited batch from the front,
 * removes it from the queue and uploads it, deleting the files only when the upload succeeds.
 */
package com.uc.browser.crimerecorder;

import android.os.Looper;
import android.os.Message;

import com.uc.browser.FileUploader;
import com.uc.framework.NamedHandler;

import java.io.File;
import java.util.ArrayList;

final class CrimeUploadHandler extends NamedHandler{

	final CrimeFileManager fileManager;
	CrimeUploadHandler(CrimeFileManager fileManager, String name, Looper looper)
	{
        super(name, looper);
		this.fileManager = fileManager;
	}
    
   public final void handleMessage(Message message)
   {
       switch (message.what)
       {   
       case 0:
	   String path = CrimeFileManager.getCacheDir();
	   try {
		   File dir = new File(path);
		   File[] files = dir.listFiles(new CrimeFileFilter(fileManager, (byte) 0));
		   if (files != null) {
			   
			   // The run time is recorded only when the directory could be listed.
			   fileManager.lastRunTime = System.currentTimeMillis();
			   
			   ArrayList queue = new ArrayList();
			   for (int i = 0, len = files.length; i < len; i++) {
				   queue.add(files[i]);
			   }
			   while (true) {
				   ArrayList filesToUpload = CrimeFileManager.getUploadBatch(queue);				   
				   if (filesToUpload.size() == 0) {
					   break;
				   }
				   queue.removeAll(filesToUpload);
				   boolean uploaded = FileUploader.upload(filesToUpload, "https://upload.example:8012/log2.php");
				   if (!uploaded) {
				       // A failed batch stays on disk but has already left the queue, so the loop
				       // still ends.
				       continue;
				   }
				   CrimeFileManager.deleteFiles(filesToUpload);
			   }
		   }
	   }
	   catch (Throwable t) {   
	   }
	   break;
       }      
   }  
}
