/*
 * Derives a user name and a password from a device number. getEncryptUserName filters the device
 * string. getEncryptPassword runs that result through getMD5WithSalt and keeps 12 characters of
 * getMD5String's hex output.
 */
package cn.com.zalvavia.tools;

import android.support.annotation.NonNull;

import com.module.tools.util.StringUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptManager {

    public static String getEncryptUserName(String deviceNo){
        char[] charArray=deviceNo.toCharArray();
        StringBuilder sb=new StringBuilder();
        for(char item:charArray){
            // Keeps only characters whose code is a multiple of 3: "a1b2c3" yields "c3", since 'c'
            // is 99 and '3' is 51.
            if(item%3==0){
                sb.append(item);
            }
        }
        // With no such character the first eight characters are used instead, which needs deviceNo
        // to be at least eight long.
        if(sb.length()==0){
            sb.append(deviceNo.substring(0,8));
        }
        return sb.toString();
    }

    public static String getEncryptPassword(@NonNull String encryptUserName){
        byte []salt=EncryptManager.getMD5WithSalt(encryptUserName.getBytes());
        // Hex positions 4 to 15 give a 12-character password.
        return EncryptManager.getMD5String(salt).substring(4,16);
    }

    public static String getMD5(byte[] data){
        MessageDigest messageDigest = null;
        try {
            messageDigest=MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return getMD5String(messageDigest.digest(data));
    }

    public static byte[] getMD5WithSalt(byte[] data){
        String saltStr="SALT_PLACEHOLDER";
        String str= StringUtil.reverse(saltStr);

        MessageDigest md5=null;
        try {
            md5=MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        md5.reset();
        // The reversed salt goes in before data, so the digest covers the salt bytes followed by
        // the data bytes.
        md5.update(str.getBytes());
        return md5.digest(data);
    }

    public static String getMD5String(byte[] md5Bit){
        String[] hex= {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};
        String outputMD5 = " ";
        for(int i = 0; i < 16; i++)
        {
            // The mask after the shift keeps one nibble even for negative bytes, so 0xA3 gives "a"
            // then "3"; only the first 16 bytes, one MD5 digest, are read.
            outputMD5 += hex[(md5Bit[i] >>> 4) & 0x0F];
            outputMD5 += hex[0x0F & md5Bit[i]];
        }
        outputMD5=outputMD5.trim();
        return outputMD5;
    }
}
