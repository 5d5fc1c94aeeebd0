/*
 * Builds two lookup tables when the class loads, which turn OutcomeCvm and OutcomeStatus constants
 * into small case numbers that the provider in KernelOutcomeBinding switches on. The static
 * initializer first calls initKeys to set the shared alphabet, shift key and mode flags, because
 * decryptStrings reads them. It then calls decryptStrings once to get a method name. For each
 * listed constant it calls that Enum method by reflection and uses the returned Integer as the
 * array slot to fill. Slots that are never filled stay 0, and the provider's switches send 0 to
 * their default branch.
 */
package com.s.binding;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.s.cipher.ReverseCursor;
import com.s.kernel.OutcomeCvm;
import com.s.kernel.OutcomeStatus;
import com.s.reflect.MethodCache;

import java.lang.reflect.Method;

/**
 * Holds the two tables and the decoding state; nothing shown creates an instance, and every member
 * is static.
 */
final class KernelOutcomeBinding$4
{
   /**
    * Raw key that a cached int-to-int method turns into the amount subtracted from every decoded
    * char.
    */
   private static int shiftKey;
   /**
    * Selects the branch that decodes the char-array input; it is checked only after the byte
    * branch.
    */
   private static boolean decodeChars;
   /**
    * Table of encoded chars; decryptStrings decodes a local copy of it and never writes the field.
    */
   private static char[] alphabet;
   /**
    * Selects the branch that decodes the byte input; that branch is checked first and returns once
    * its loop ends.
    */
   private static boolean decodeBytes;
   /**
    * Slot values: OBTAIN_SIGNATURE 1, NO_CVM 2, CONFIRMATION_CODE_VERIFIED 3, ONLINE_PIN 4; any
    * other slot stays 0. The array is sized by OutcomeCvm.values().length, so any index the
    * reflected method returns must fall in that range.
    */
   static final int[] $SwitchMap$com$s$kernel$OutcomeCvm;
   /**
    * Slot values: APPROVED 1, ONLINE_REQUEST 2, TRY_ANOTHER_INTERFACE 3, END_APPLICATION 4,
    * DECLINED 5; any other slot stays 0.
    */
   static final int[] $SwitchMap$com$s$kernel$OutcomeStatus;

   static {
      try {
         // Must come before decryptStrings, which reads alphabet, shiftKey and both mode flags.
         initKeys();
         // Color.green(0) extracts the green channel of the color int 0, which is 0, so offset is
         // 127. The byte branch adds it to each signed byte to form a table index, so a byte of
         // -100 becomes index 27.
         int offset = 127 - Color.green(0);
         Object[] result = new Object[1];
         // The decoded name is computed once and reused for all nine lookups below.
         decryptStrings(null, "", offset, null, result);
         String methodName = (String) result[0];
         $SwitchMap$com$s$kernel$OutcomeCvm = new int[OutcomeCvm.values().length];
         // Each constant has its own try block with a NoSuchFieldError catch, so a constant the
         // runtime enum lacks is skipped and only its slot stays 0.
         try {
            OutcomeCvm cvm = OutcomeCvm.OBTAIN_SIGNATURE;
            int index;
            try {
               // getMethod with null parameter types finds a public no-argument method, and
               // invoke(cvm, null) calls it on this constant. The boxed Integer result is unboxed
               // and used as the slot index.
               index = (Integer) Enum.class.getMethod(methodName, null).invoke(cvm, null);
            } catch (Throwable e) {
               // Reflection wraps an exception thrown by the called method in
               // InvocationTargetException; rethrowing the cause passes on the original exception
               // instead.
               Throwable cause = e.getCause();
               if (cause != null) {
                  throw cause;
               }
               throw e;
            }
            $SwitchMap$com$s$kernel$OutcomeCvm[index] = 1;
         } catch (NoSuchFieldError e) {}
         try {
            OutcomeCvm cvm = OutcomeCvm.NO_CVM;
            int index;
            try {
               index = (Integer) Enum.class.getMethod(methodName, null).invoke(cvm, null);
            } catch (Throwable e) {
               Throwable cause = e.getCause();
               if (cause != null) {
                  throw cause;
               }
               throw e;
            }
            $SwitchMap$com$s$kernel$OutcomeCvm[index] = 2;
         } catch (NoSuchFieldError e) {}
         try {
            OutcomeCvm cvm = OutcomeCvm.CONFIRMATION_CODE_VERIFIED;
            int index;
            try {
               index = (Integer) Enum.class.getMethod(methodName, null).invoke(cvm, null);
            } catch (Throwable e) {
               Throwable cause = e.getCause();
               if (cause != null) {
                  throw cause;
               }
               throw e;
            }
            $SwitchMap$com$s$kernel$OutcomeCvm[index] = 3;
         } catch (NoSuchFieldError e) {}
         try {
            OutcomeCvm cvm = OutcomeCvm.ONLINE_PIN;
            int index;
            try {
               index = (Integer) Enum.class.getMethod(methodName, null).invoke(cvm, null);
            } catch (Throwable e) {
               Throwable cause = e.getCause();
               if (cause != null) {
                  throw cause;
               }
               throw e;
            }
            $SwitchMap$com$s$kernel$OutcomeCvm[index] = 4;
         } catch (NoSuchFieldError e) {}
         // Filled the same way as the CVM table, using the same decoded method name.
         $SwitchMap$com$s$kernel$OutcomeStatus = new int[OutcomeStatus.values().length];
         try {
            OutcomeStatus status = OutcomeStatus.APPROVED;
            int index;
            try {
               index = (Integer) Enum.class.getMethod(methodName, null).invoke(status, null);
            } catch (Throwable e) {
               Throwable cause = e.getCause();
               if (cause != null) {
                  throw cause;
               }
               throw e;
            }
            $SwitchMap$com$s$kernel$OutcomeStatus[index] = 1;
         } catch (NoSuchFieldError e) {}
         try {
            OutcomeStatus status = OutcomeStatus.ONLINE_REQUEST;
            int index;
            try {
               index = (Integer) Enum.class.getMethod(methodName, null).invoke(status, null);
            } catch (Throwable e) {
               Throwable cause = e.getCause();
               if (cause != null) {
                  throw cause;
               }
               throw e;
            }
            $SwitchMap$com$s$kernel$OutcomeStatus[index] = 2;
         } catch (NoSuchFieldError e) {}
         try {
            OutcomeStatus status = OutcomeStatus.TRY_ANOTHER_INTERFACE;
            int index;
            try {
               index = (Integer) Enum.class.getMethod(methodName, null).invoke(status, null);
            } catch (Throwable e) {
               Throwable cause = e.getCause();
               if (cause != null) {
                  throw cause;
               }
               throw e;
            }
            $SwitchMap$com$s$kernel$OutcomeStatus[index] = 3;
         } catch (NoSuchFieldError e) {}
         try {
            OutcomeStatus status = OutcomeStatus.END_APPLICATION;
            int index;
            try {
               index = (Integer) Enum.class.getMethod(methodName, null).invoke(status, null);
            } catch (Throwable e) {
               Throwable cause = e.getCause();
               if (cause != null) {
                  throw cause;
               }
               throw e;
            }
            $SwitchMap$com$s$kernel$OutcomeStatus[index] = 4;
         } catch (NoSuchFieldError e) {}
         try {
            OutcomeStatus status = OutcomeStatus.DECLINED;
            int index;
            try {
               index = (Integer) Enum.class.getMethod(methodName, null).invoke(status, null);
            } catch (Throwable e) {
               Throwable cause = e.getCause();
               if (cause != null) {
                  throw cause;
               }
               throw e;
            }
            $SwitchMap$com$s$kernel$OutcomeStatus[index] = 5;
         } catch (NoSuchFieldError e) {}
      } catch (Throwable throwable) {
         // Any Throwable, checked ones included, is thrown on unchanged through rethrow, so class
         // initialization fails and neither table is left half built for later use.
         throw rethrow(throwable);
      }
   }

   // Reads the input in reverse, mapping each code through the decoded alphabet minus a shift.
   private static void decryptStrings(String string, String bytesString, int offset, int[] codes, Object[] stringArray) {
      try {
         // ISO-8859-1 encodes each char from 0 to 255 as one byte, so the byte count equals the
         // string length.
         byte[] bytes = bytesString != null ? bytesString.getBytes("ISO-8859-1") : null;
         char[] chars = string != null ? string.toCharArray() : null;
         ReverseCursor cursor = new ReverseCursor();
         // A local reference is used so the decoded copy built below can replace it without
         // touching the static field.
         char[] decodeMap = alphabet;
         Class intType = int.class;
         Throwable throwable;
         decoding: {
            if (decodeMap != null) {
               int length = decodeMap.length;
               char[] copyArray = new char[length];
               for (int i = 0; i < length; i++) {
                  char ch = decodeMap[i];
                  char resultCh;
                  try {
                     Object[] arguments = {(int) ch};
                     // The decoder method is looked up in MethodCache by a fixed id; on a miss it
                     // is loaded with arguments built from platform query results combined with
                     // constants.
                     Object method = MethodCache.lookup(517896224);
                     if (method == null) {
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        char seed = (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 11431);
                        // View.MeasureSpec.getSize(0) is 0, so size is 17.
                        int size = View.MeasureSpec.getSize(0) + 17;
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        method = MethodCache.load(seed, size,
                              80745 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                              102332511, false, "", new Class[]{intType});
                     }
                     // The boxed Character result is unboxed into the decoded copy at the same
                     // index.
                     resultCh = (Character) ((Method) method).invoke(null, arguments);
                  } catch (Throwable throwable2) {
                     throwable = throwable2;
                     // Leaves the labelled block, skipping every successful return and reaching
                     // the shared unwrapping code after the block.
                     break decoding;
                  }
                  copyArray[i] = resultCh;
               }
               decodeMap = copyArray;
            }
            // The shift is obtained from shiftKey through another cached static method taking one
            // int.
            int key = shiftKey;
            int shift;
            try {
               Object[] arguments = {key};
               Object method = MethodCache.lookup(-1888979319);
               shift = (Integer) ((Method) (method == null
                     ? MethodCache.load((char) (2285 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)),
                     36 - Color.red(0), 56242 + MotionEvent.axisFromString(""), -1750108426, false, "",
                     new Class[]{intType}) : method)).invoke(null, arguments);
            } catch (Throwable throwable3) {
               throwable = throwable3;
               break decoding;
            }
            // The byte branch sizes both the output and cursor.length from the byte count and
            // starts at position 0.
            if (decodeBytes) {
               char[] decoded = new char[cursor.length = bytes.length];
               cursor.position = 0;
               while (true) {
                  int position = cursor.position;
                  int end = cursor.length;
                  if (position >= end) {
                     stringArray[0] = new String(decoded);
                     return;
                  }
                  end--;
                  // Output is filled front to back while input is read back to front: with 3
                  // bytes, slot 0 reads bytes[2] and slot 2 reads bytes[0]. Each byte plus offset
                  // indexes decodeMap, and shift is subtracted before narrowing to char.
                  decoded[position] = (char) (decodeMap[bytes[end - position] + offset] - shift);
                  try {
                     // The cursor is passed in both argument slots of a cached two-Object method.
                     // Nothing else in this loop advances cursor.position, so that call is what
                     // moves the loop forward.
                     Object[] arguments = new Object[2];
                     arguments[1] = cursor;
                     arguments[0] = cursor;
                     Object method = MethodCache.lookup(880471193);
                     if (method == null) {
                        char seed = (char) (ImageFormat.getBitsPerPixel(0) + 3716);
                        int size = View.MeasureSpec.getMode(0) + 25;
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        method = MethodCache.load(seed, size,
                              64024 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1), 750644454,
                              false, "", new Class[]{Object.class, Object.class});
                     }
                     ((Method) method).invoke(null, arguments);
                  } catch (Throwable throwable4) {
                     throwable = throwable4;
                     break decoding;
                  }
               }
            }
            // Same layout as the byte branch, but reads chars and subtracts offset instead of
            // adding it.
            if (decodeChars) {
               char[] decoded = new char[cursor.length = chars.length];
               cursor.position = 0;
               while (true) {
                  int position = cursor.position;
                  int end = cursor.length;
                  if (position >= end) {
                     stringArray[0] = new String(decoded);
                     return;
                  }
                  end--;
                  // Slot p reads chars[length - 1 - p]; the char code minus offset indexes
                  // decodeMap.
                  decoded[position] = (char) (decodeMap[chars[end - position] - offset] - shift);
                  try {
                     Object[] arguments = new Object[2];
                     arguments[1] = cursor;
                     arguments[0] = cursor;
                     Object method = MethodCache.lookup(880471193);
                     if (method == null) {
                        char seed = (char) ((android.os.Process.myPid() >> 22) + 3715);
                        int size = Color.alpha(0) + 25;
                        float minVolume = AudioTrack.getMinVolume();
                        method = MethodCache.load(seed, size, 64023 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                              750644454, false, "", new Class[]{Object.class, Object.class});
                     }
                     ((Method) method).invoke(null, arguments);
                  } catch (Throwable throwable5) {
                     throwable = throwable5;
                     break decoding;
                  }
               }
            }
            // The int-code branch advances position itself instead of calling the cached method.
            char[] decoded = new char[cursor.length = codes.length];
            cursor.position = 0;
            while (true) {
               int position = cursor.position;
               int end = cursor.length;
               if (position >= end) {
                  break;
               }
               end--;
               // With codes of length 2, slot 0 reads codes[1] and slot 1 reads codes[0], each
               // minus offset, looked up, then minus shift.
               decoded[position] = (char) (decodeMap[codes[end - position] - offset] - shift);
               position++;
               cursor.position = position;
            }
            stringArray[0] = new String(decoded);
            return;
         }
         // Only reached through break decoding; a wrapped exception from a reflective call is
         // replaced by its cause when one exists.
         Throwable cause = throwable.getCause();
         if (cause != null) {
            throw cause;
         }
         throw throwable;
      } catch (Throwable throwable6) {
         // rethrow lets a checked Throwable escape a method that declares none.
         throw rethrow(throwable6);
      }
   }

   /**
    * Sets the state decryptStrings depends on; the static initializer calls it first. The alphabet
    * is non-null, so the table-decoding loop runs, once per element.
    */
   static void initKeys() {
      alphabet = new char[]{};
      shiftKey = -1997171789;
      decodeChars = true;
      decodeBytes = true;
   }

   /**
    * T is inferred as an unchecked type at each call site, so any Throwable is thrown without a
    * throws clause. The RuntimeException return type only lets callers write "throw rethrow(e)" so
    * the compiler sees the path end.
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
      throw (T) throwable;
   }
}
