/*
 * Reads the input one line at a time through a four-state machine kept in instance fields, and
 * writes kept lines straight to a buffered appending writer, flushing every tenth counted line.
 * state and lineCount are not reset per call, so a reused instance resumes in whatever state the
 * last file left. Any I/O error ends the run without writing the dashed trailer.
 */
package com.uc.browser;

import com.uc.util.ui.IoUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Appends to the output file, under a "last anr:" heading, each traces block whose header's next
 * line mentions com.MelvaLor.
 */
public final class AnrLogExtractor {
   /**
    * The switch below uses these values as literals: -1 looks for a header, 0 tests the line after
    * it, 1 copies, 2 drops one line.
    */
   private final int stateReset = -1;
   private final int stateScan = 0;
   private final int stateCollect = 1;
   private final int stateSkip = 2;
   private int state = 0;
   private int lineCount = 0;

   public AnrLogExtractor() {
      state = stateReset;
   }

   final void extractAnrLog(String assignPackageFilePath, String extractAnrFilePath) {
      BufferedReader bufferedReader = null;
      BufferedWriter bufferedWriter = null;
      FileWriter fileWriter = null;
      FileReader fileReader = null;

      try {
         fileReader = new FileReader(assignPackageFilePath);
         bufferedReader = new BufferedReader(fileReader);
         fileWriter = new FileWriter(extractAnrFilePath, true);
         bufferedWriter = new BufferedWriter(fileWriter);
         bufferedWriter.write("last anr: \n");

         String s;
         // The input path parameter is reused to hold the current line, and s holds the header
         // text until the first copy.
         for(s = ""; (assignPackageFilePath = bufferedReader.readLine()) != null; s = s) {
            switch(state) {
            case -1:
               if(assignPackageFilePath.startsWith("----- pid")) {
                  state = 0;
                  s = "" + assignPackageFilePath;
                  ++lineCount;
               }
               break;
            case 0:
               if(assignPackageFilePath.contains("com.MelvaLor")) {
                  state = 1;
                  // Header and match are joined with no separator and put in front of the first
                  // body line: header H, match M and body B give one output line HMB.
                  s = s + assignPackageFilePath;
                  ++lineCount;
               } else {
                  state = 2;
                  s = "";
               }
               break;
            case 1:
               // The first body line arrives at lineCount 2, so at most 398 body lines (counts 2
               // to 399) are written, and the end marker itself is never written.
               if(!assignPackageFilePath.startsWith("----- end") && lineCount < 400) {
                  bufferedWriter.write(s);
                  bufferedWriter.write(assignPackageFilePath);
                  bufferedWriter.write("\n");
                  s = "";
                  if(lineCount % 10 == 9) {
                     bufferedWriter.flush();
                  }

                  ++lineCount;
                  if(lineCount > 500) {
                     state = 2;
                     lineCount = 0;
                  }
               } else {
                  state = 2;
                  lineCount = 0;
               }
               break;
            case 2:
               // This state drops one line without reading it, so a header that comes right after
               // an end marker is not caught.
               state = -1;
               lineCount = 0;
            }
         }

         bufferedWriter.write("\n--- --- --- --- --- --- --- --- --- --- --- --- --- --- --- ---\n");
      } catch (FileNotFoundException ignored) {
         ;
      } catch (IOException ignored) {
         ;
      } finally {
         IoUtils.closeQuietly(bufferedReader);
         IoUtils.closeQuietly(fileReader);
         IoUtils.closeQuietly(bufferedWriter);
         IoUtils.closeQuietly(fileWriter);
      }

   }
}
