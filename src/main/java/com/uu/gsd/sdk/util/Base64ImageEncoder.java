/*
 * Turns an image file into a Base64 string: the file is decoded at reduced size through
 * BitmapUtils, recompressed as JPEG and encoded with Android's Base64. A static lookup table of
 * Base64 digit values is also built once, when the class loads.
 */
package com.uu.gsd.sdk.util;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import obfuse.NPStringFog;

public final class Base64ImageEncoder
{
  
  
  private static byte[] decodeTable = null;
  static 
  {
    String tmpCodeTable = NPStringFog.decode("");
    char[] codeTable = tmpCodeTable.toCharArray();
    decodeTable = new byte[256];
    // Every entry starts as 0xff (byte -1), so any byte outside the alphabet reads as "no digit".
    // The loops below overwrite only the 64 alphabet characters, e.g. 'c' gets 'c' - 'a' + 26 =
    // 28.
    for (int i = 0; i < 256; i++) 
    {
      decodeTable[i] = (byte) 0xff;
    }
    for (int i = 'A'; i <= 'Z'; i++) 
    {
      decodeTable[i] = (byte) (i - 'A');
    }
    for (int i = 'a'; i <= 'z'; i++) 
    {
      decodeTable[i] = (byte) (i - 'a' + 26);
    }
    for (int i = '0'; i <= '9'; i++) 
    {
      decodeTable[i] = (byte) (i - '0' + 52);
    }
    decodeTable['+'] = 62;
    decodeTable['/'] = 63;
  }
  
  /**
   * 文件转base64字符串
   * 
   * @param pFilePath
   * @return
   * @throws Exception
   */
  public static String encodeFileToBase64(String pFilePath) throws Exception 
  {
	  // 将图片以小尺寸加载到内存，防止因图片过大导致内存溢出
	  Bitmap mBitmap = BitmapUtils.decodeSampledBitmap(pFilePath, BitmapUtils.maxBitmapSize);       
	  String mBase64 = encodeBitmapToBase64(mBitmap);
	  // The encoded string no longer depends on the pixels, so the bitmap is recycled here to free
	  // its memory.
	  if (!mBitmap.isRecycled()) {
		  mBitmap.recycle();
	  }
	  return mBase64;
  }
  
  /**
   * bitmap转base64
   * 
   * @param bitmap
   * @return
   */
  public static String encodeBitmapToBase64(Bitmap bitmap) 
  {
    String result = null;
    ByteArrayOutputStream baos = null;
    try {
      if (bitmap != null) {
        baos = new ByteArrayOutputStream();
        // Quality 100 keeps JPEG loss as low as it goes, and Base64.DEFAULT wraps the output with
        // line breaks. The method returns null when bitmap is null or an IOException occurs.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        baos.flush();
        baos.close();
        byte[] bitmapBytes = baos.toByteArray();
        result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
      }
      
    } catch (IOException e) {
		e.printStackTrace();
    } finally {
    	if (baos != null) {
		      try {
		    	  baos.flush();
		    	  baos.close();
		      } catch (IOException e) {
		    	  e.printStackTrace();
		      }
		   }

      }
    return result;
  }

}
