/*
 * Gathers device identity and hardware facts: model, screen size, CPU frequency, count and model,
 * OS version, MAC and IP addresses, IMEI, channel number and a composite device id. Most values
 * are cached in static fields on first read and refilled only while they still hold their
 * sentinel. MAC, channel number and UUID also live in the "device_config" SharedPreferences, which
 * getMacAddress, getChannelNumber and generateUuid read first and write back on a miss.
 * getDeviceId tries Wi-Fi MAC, telephony id, SIM serial and stored UUID in turn, taking the first
 * usable one.
 */
package com.evrinix.duola.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.UUID;

public final class DeviceInfo {
    
    private static final String TAG = DeviceInfo.class.getSimpleName();
    private static final String KEY_CHANNEL_NUMBER = "channel_number";
    private static final String PREFS_NAME = "device_config";
    public static final String VERSION_UNKNOWN = "versionUnknown";
    /**
     * All-zero sentinel meaning no address is known; the preferences read and the interface scan
     * both return it on a miss.
     */
    private static final String DEFAULT_MAC = "00:00:00:00:00:00";
    /**
     * URL-encoded Build.MODEL filled by getModel; stays null if encoding throws, so the next call
     * retries.
     */
    private static String cachedModel = null;
    /**
     * Result of the first getDeviceId call, reused for the rest of the process.
     */
    private static String deviceId = null;
    
    /**
     * Zero means not yet measured; both size getters call initScreenSize while their value is zero
     * or less.
     */
    private static int screenWidth = 0;
    private static int screenHeight = 0;
    private static final String KEY_MAC_ADDRESS = "mac_address";
    private static final String KEY_UUID = "uuid";
    /**
     * Overwritten by each getMacAddress call with the saved preference value before any lookup.
     */
    private static String mac = DEFAULT_MAC;
    /**
     * -1 marks the CPU values as not read yet.
     */
    private static int cpuMaxFreq = -1;
    private static int cpuCount = -1;
    private static String cpuModel = null;
    
    public static String getModel() {
    	  if(TextUtils.isEmpty(cachedModel)) {
    		  try {
    		// Encoding turns spaces and reserved characters into URL form, so a model "Mi Box"
    		// becomes "Mi+Box"; this encoded form is what isMiBox2 and buildDeviceKey receive.
    		cachedModel = URLEncoder.encode(android.os.Build.MODEL, "UTF-8");
    		} catch (Exception e) {
    		e.printStackTrace();
		}
    	  }
    	return cachedModel;
    }
    public static boolean isMiBox2() {
        // Compares against the encoded model, which equals the raw one only when MODEL has no
        // characters needing encoding.
        return "MiBOX2".equals(getModel());
    }
    
    public static int getScreenWidth(Context context) {
        if (screenWidth <= 0) {
            initScreenSize(context);
        }
        return screenWidth;
    }

    public static int getScreenHeight(Context context) {
        if (screenHeight <= 0) {
            initScreenSize(context);
        }
        return screenHeight;
    }
    
    /**
     * Fills both cached sizes at once from DisplayMetrics; if the window service or display is
     * missing, both stay as they were and the getters return 0.
     */
    public static void initScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            if (display != null) {
                DisplayMetrics metrics = new DisplayMetrics();
                display.getMetrics(metrics);
                screenWidth = metrics.widthPixels;
                screenHeight = metrics.heightPixels;
            }
        }
    }
    
    public static int getCpuMaxFreq() {
        if (cpuMaxFreq > -1) return cpuMaxFreq;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));
            String line = reader.readLine();
            // An empty first line caches 0, while an IOException leaves cpuMaxFreq at -1 so a
            // later call reads the file again.
            if (TextUtils.isEmpty(line)) {
                cpuMaxFreq = 0;
            }
            else {
                cpuMaxFreq = Integer.parseInt(line.trim());
            }
        } catch (IOException e) {
            Log.e(TAG, "read /sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq file error", e);
        } finally {
            FileCacheUtil.closeReader(reader);
        }
        return cpuMaxFreq;
    }
    
    public static int getCpuCount() {
        if (cpuCount > -1) return cpuCount;
        

            // Read once and cached in cpuCount; later calls return the first value.
            cpuCount = Runtime.getRuntime().availableProcessors();
      
        return cpuCount;
    }
    
    public static String getCpuModel() {
        if (cpuModel == null) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    // Splits each line at colons, so "Processor : X rev 1" gives "Processor" and
                    // then "X rev 1"; model text containing another colon is cut at it.
                    StringTokenizer stringTokenizer = new StringTokenizer(line, ":");
                    if (stringTokenizer.hasMoreTokens()) {
                        String token = stringTokenizer.nextToken().trim();
                        // Only the first line keyed exactly "Processor" is used; the match is
                        // case-sensitive, so lines keyed "processor" are skipped.
                        if (stringTokenizer.hasMoreTokens() && "Processor".equals(token)) {
                            cpuModel = stringTokenizer.nextToken().trim();
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "read /proc/cpuinfo file error", e);
            } finally {
                FileCacheUtil.closeReader(reader);
            }
            // A read failure or a file without such a line caches "unknown", so /proc/cpuinfo is
            // read at most once.
            if (TextUtils.isEmpty(cpuModel)) {
                cpuModel = "unknown";
            }
        }
        return cpuModel;
    }
    
    public static String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }
    
    public static String buildDeviceKey(String game) {
        // Example: game "g1" on OS "9" with model "X" gives "g1_9_X"; the model part is the
        // URL-encoded one from getModel.
        return game + "_" + getOsVersion() + "_" + getModel();
    }

    /** Returns the saved MAC address, or looks one up and saves it. */
    public static String getMacAddress(Context context) {
    	
    	// if loaded, return it
    	mac = readSavedMac(context);    	
    	// With a null context readSavedMac gives null, and since DEFAULT_MAC.equals(null) is false
    	// the method returns null at once; a stored non-default value is likewise returned without
    	// any lookup.
    	if (!DEFAULT_MAC.equals(mac)) {
    		return mac;
    	}
    	
    	try{
	         WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	         
	         WifiInfo wi = wm.getConnectionInfo();
	
	         // First source is the Wi-Fi connection info; the value is saved before returning so
	         // later calls stop at the saved copy.
	         if (wi != null && !TextUtils.isEmpty(wi.getMacAddress())) {
	        	 saveMac(context, wi.getMacAddress());
	             return mac = wi.getMacAddress();
	         } else {
	        	// 2. read MAC address of netcard
	 	    	String macAddrFromLocal = getLocalMacAddress();
	 	    	// Second source is the interface scan in getLocalMacAddress, used only when it
	 	    	// found hardware bytes.
	 	    	if( !DEFAULT_MAC.equals(macAddrFromLocal) ) {
	 	    		saveMac(context, macAddrFromLocal);
	 	    		return mac = macAddrFromLocal;
	 	    	}else{    
	 	    		// 3. fall back to a hash of the current time
	 	    		String macAddr = CommonUtils.md5Hex(String.valueOf(System.currentTimeMillis()));
	 	    		// The last resort stores an MD5 hex of the current time, which is not a MAC,
	 	    		// yet it is saved and returned on later calls like a real one.
	 	    		if( !TextUtils.isEmpty(macAddr) ) {
	 	    			saveMac(context, macAddr);
	 	    			return macAddr;
	 	    		}
	 	    		
	 	    	}
	         }
    	}catch(Exception e) {
    		e.printStackTrace();
    	}
        
    	// Reached when a lookup throws; returns whatever readSavedMac left in mac.
    	return mac;
    }
    
    /** read saved MAC from preferences */
    private static String readSavedMac(Context context) {
    	if( context == null ) {
    		return null;
    	}
    	
    	SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, 0);
    	// A missing key yields DEFAULT_MAC, which getMacAddress reads as nothing saved.
    	String macAddress = sp.getString(KEY_MAC_ADDRESS, DEFAULT_MAC);
    	return macAddress;
    
    }
    /** save MAC in preferences */
    private static void saveMac(Context context, String macAddr) {
    	if( context == null ) {
    		return;
    	}
    	if( TextUtils.isEmpty(macAddr) ) {
    		return;
    	}
    	
    	SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, 0);
    	SharedPreferences.Editor editor = sp.edit();
    	editor.putString(KEY_MAC_ADDRESS, macAddr);
    	// commit writes synchronously, so the value is stored before getMacAddress returns.
    	editor.commit();
    }

    /** MAC address of the network interface holding a non-loopback IPv4 address */
    public final static String getLocalMacAddress() {
        StringBuffer macAddr = new StringBuffer();

        try {
	        byte[] macBytes = null;
	        // The label lets a public IPv4 address end the whole scan; a site-local address only
	        // records its interface's hardware bytes and keeps scanning, so a later site-local or
	        // public address replaces it.
	        interfaces:
	        for (Enumeration en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
	          NetworkInterface intf = (NetworkInterface) en.nextElement();
	          for (Enumeration enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
	        	InetAddress inetAddress = (InetAddress) enumIpAddr.nextElement();
	        	// Wildcard, loopback and IPv6 addresses are skipped, and link-local IPv4 ones set
	        	// nothing.
	        	if( !inetAddress.isAnyLocalAddress() && (inetAddress instanceof Inet4Address) && !inetAddress.isLoopbackAddress() ) {
	        		if( inetAddress.isSiteLocalAddress() ) {
	        			macBytes = intf.getHardwareAddress();
	        		} else if( !inetAddress.isLinkLocalAddress() ) {
	        			macBytes = intf.getHardwareAddress();
	        			break interfaces;
	        		}
	        	}
	          }
	        }
	        
	        if(macBytes != null ) {
	        	for (int i = 0; i < macBytes.length; i++) {
	                 macAddr.append(formatMacByte(macBytes[i]));
	             }
	        	
	            // Drops the trailing colon left by formatMacByte; an empty byte array makes the
	            // end index -1 and throws, which the catch turns into DEFAULT_MAC.
	            return macAddr.substring(0, macAddr.length()-1);
	        }
        
        } catch (SocketException e) {
            e.printStackTrace();
        } catch (Exception ex) {
       	 ex.printStackTrace();
       }
        return DEFAULT_MAC;
    }
    
    private static String formatMacByte(byte b) {
    	// Pads with zeros and keeps the last three characters, so 0x0a gives "000a:" then "0a:",
    	// and byte -1, which toHexString widens to "ffffffff", gives "ff:".
    	String str = "00" + Integer.toHexString(b) + ":";
    	return str.substring(str.length()-3);
    }

    public static String getAppVersionName(Context context) {
        // Returns "" when there is no version name, and VERSION_UNKNOWN only when the lookup
        // throws.
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            if (pi != null && !TextUtils.isEmpty(pi.versionName)) {
                versionName = pi.versionName;
            }
        } catch (Exception e) {
            e.printStackTrace();
            versionName = VERSION_UNKNOWN;
        }
        return versionName;
    }

    public static String getImei(Context context) {
        // Three outcomes: the id when the service returns one, "" when the telephony service is
        // missing, and "ImeiUnknown" when getDeviceId gives null or throws, for instance a
        // SecurityException without phone-state permission.
        String deviceid = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Log.i(TAG, "after get system service.");
            if (tm != null) { 
                deviceid = tm.getDeviceId();
                Log.i(TAG, "Phone Imei = " + deviceid);
                if (deviceid != null) {
                    return deviceid;
                }
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "in the catch.");
        }
        return "ImeiUnknown";
    }

    public static String getChannelNumber(Context context) {
        String channelNumber = "";
        try {
        	SharedPreferences sharedPrefs = context.getSharedPreferences(PREFS_NAME, 0);
        	channelNumber = sharedPrefs.getString(KEY_CHANNEL_NUMBER, null);
        	// A value already in preferences wins over the manifest, so a changed manifest entry
        	// is not seen once one is stored.
        	if (!TextUtils.isEmpty(channelNumber)) return channelNumber;
        	
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo ai = packageManager.getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                if (ai != null && ai.metaData != null) {
                    // get and toString accept the entry whatever its type, so a numeric meta-data
                    // value comes back as its decimal text.
                    Object obj = ai.metaData.get(KEY_CHANNEL_NUMBER);
                    if (obj != null) {
                        channelNumber = obj.toString();
                        SharedPreferences.Editor editor = sharedPrefs.edit();
                        editor.putString(KEY_CHANNEL_NUMBER, channelNumber);
                        editor.commit();
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when neither preferences nor manifest hold a value, since the preferences read
        // replaced the initial "".
        return channelNumber;
    }
    /** Made once and kept in the preferences, so the id stays the same from one start to the next. */
    public static String generateUuid(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, 0);
        String uuid = sp.getString(KEY_UUID, null);
        // A random UUID is stored with commit, so it changes only when the preferences file is
        // lost, for example after clearing app data.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString(KEY_UUID, uuid).commit();
        }
        return uuid;
    }
    public static String getDeviceId(Context context) {
    	// The first result is kept for the process lifetime, so later changes in Wi-Fi or SIM
    	// state do not alter it.
    	if(deviceId!=null){
    		
    		return deviceId;
    	}
        StringBuilder sb = new StringBuilder();
        // The result is "a" plus a tag naming its source and then the value: "wifi", "imei", "sn",
        // or "id" for the stored UUID.
        sb.append("a");
        try {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            String wifiMacAddr = wm.getConnectionInfo().getMacAddress();

            // A Wi-Fi MAC counts only if it is non-empty and neither placeholder address, compared
            // after trimming and ignoring case.
            if (StringUtil.isEmpty(wifiMacAddr)
                    || wifiMacAddr.trim().equalsIgnoreCase("00:00:00:00:00:00")
                    || wifiMacAddr.trim().equalsIgnoreCase("02:00:00:00:00:00")){ // the placeholder the system gives apps
                TelephonyManager manager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                String mobileId = manager.getDeviceId();
                // Empty, "0" and fifteen zeros all count as no device id, moving on to the SIM
                // serial.
                if (StringUtil.isEmpty(mobileId)
                        || mobileId.trim().equalsIgnoreCase("0")
                        || mobileId.trim().equalsIgnoreCase("000000000000000")){
                    String simSerialNumber = manager.getSimSerialNumber();
                    if (StringUtil.isEmpty(simSerialNumber)) {
                        String uuid = generateUuid(context);
                        
                        if (!StringUtil.isEmpty(uuid)) {
                            sb.append("id").append(uuid);
                        }
                        
                    } else {
                        sb.append("sn").append(simSerialNumber);
                    }
                } else {
                    sb.append("imei").append(mobileId);
                }

            } else {
                sb.append("wifi").append(wifiMacAddr);
            }

        }catch (Exception e) {
            // Any exception, such as a missing Wi-Fi or telephony service or a refused permission,
            // falls back to the stored UUID, giving "aid" followed by it.
            e.printStackTrace();
            sb.append("id").append(generateUuid(context));
        }
        Log.e("getDeviceId : ", sb.toString());
        deviceId = sb.toString();
        return sb.toString();
    }
    
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            NetworkInfo networkinfo = null;
            networkinfo = getActiveNetworkInfo(context);
            // A null context or no active network reports false; service errors are logged by
            // getActiveNetworkInfo and also read as false.
            if (networkinfo != null && networkinfo.isConnected())
                return true;
        }
        return false;
    }

    
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkinfo = null;
        try {
            networkinfo = connectivity.getActiveNetworkInfo();
        } catch (Exception e) {
            Log.d(TAG, "get NetworkInfo failed", e);
        }

        return networkinfo;
    }

    public static String getOsRelease() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static String getModelName() {
        return android.os.Build.MODEL;
    }
    
    public static String getLocalIpAddress() {
        String localIp = "";
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface networkInterface = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses(); enumIpAddr
                        .hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // Returns the first address, IPv4 or IPv6, that is neither loopback nor
                    // link-local, in interface order; "" if none is found or the enumeration
                    // throws.
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                        localIp = inetAddress.getHostAddress();
                        return localIp;
                    }
                }
            }
        }

        catch (SocketException ex) {
            Log.e("getLocalIpAddress", ex.toString());
        }
        return localIp;
    }
}
