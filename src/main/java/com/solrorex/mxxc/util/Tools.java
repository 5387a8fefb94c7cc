/*
 * Static helpers that turn null, blank or unparsable input into defaults, format and scale numbers
 * with BigDecimal half-up rounding, and build identifiers and file names from random UUIDs or the
 * clock. The class also computes MD5 hex digests and sends an HTTP POST. No state is shared
 * between the methods. Several of them catch parse or format exceptions and return a fallback
 * value instead of throwing. genUUIDFileName builds on getUUIDKey, and getServerPaths is the only
 * method that needs an instance.
 */
package com.solrorex.mxxc.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * <Title:> 系统工具类
 */
public class Tools {

	/**
	 * 去除空格 或 null
	 * 
	 * @param str
	 * @return
	 */
	public static String ValidString(String str) {
		// The string is trimmed before the literals are checked, so " null " and "undefined" both
		// give "", while " ab " gives "ab".
		return ((str != null && !"null".equals(str.trim()) && !"undefined"
				.equals(str.trim())) ? str.trim() : "");
	}

	/**
	 * 去除空格 或 null
	 * 
	 * @param array
	 * @return
	 */
	public static String[] ValidString(String[] array) {
		if (array == null) {
			// A null array is replaced by a new empty array, but a non-null one is changed in
			// place. Its elements are not trimmed.
			array = new String[] {};
		} else {
			for (int i = 0; i < array.length; i++) {
				array[i] = (array[i] == null ? "" : array[i]);
			}
		}
		return array;
	}

	/**
	 * 判断数组中是否包含目标
	 * 
	 * @param obj
	 *            {"1","2"...}
	 * @param target
	 *            "2"
	 * @return true: 包含 , false:不包含
	 */
	public static boolean contains(Object[] obj, Object target) {
		boolean status = false;
		if (obj != null) {
			for (int i = 0; i < obj.length; i++) {
				if (target != null) {
					// Matching uses toString equality, so Integer 2 matches "2". A null target is
					// never found, and the loop keeps running after a match.
					if (obj[i] != null && target.toString().equals(obj[i].toString())) {
						status = true;
					}
				}
			}
		}
		return status;
	}

	/**
	 * 返回 Object 的字符串非空值
	 * 
	 * @param obj
	 * @return
	 */
	public static String ValidObject(Object obj) {
		if (obj == null)
			return "";
		return obj.toString().trim();
	}

	/* 数值格式化 */
	public static String stringFormat(String str, String f) {
		try {
			DecimalFormat df = new DecimalFormat(f);
			// Only integer text is formatted, so "5" with pattern "000" gives "005". Text that
			// fails to parse, such as "5.5", comes back unchanged.
			str = df.format(Integer.parseInt(str));
		} catch (NumberFormatException e) {
		}
		return str;
	}

	/**
	 * ValidDmCode 代码表 空值处理
	 * 
	 * @param codeValue
	 * @return
	 */
	public static String ValidDmCode(String codeValue) {
		if (codeValue == null || "".equals(codeValue.trim())) {
			codeValue = "";
		} else {
			String[] lens = codeValue.split("\\|");
			if (lens.length > 1) {
				// Only the code before the first pipe is kept, so "01|Name" becomes "01". Text
				// without a pipe is returned untrimmed.
				codeValue = codeValue.split("\\|")[0];
			}
		}
		return codeValue;
	}

	/**
	 * Object转Integer类型
	 * 
	 * @param obj
	 * @return
	 */
	public static Integer ValidIntegerObject(Object obj) {
		Integer value = null;
		String num;
		if (obj == null) {
			num = "0";
		} else {
			num = obj.toString();
		}
		try {
			// A null object is parsed as "0" and gives 0, but unparsable text leaves value null
			// rather than 0.
			value = Integer.parseInt(num);
		} catch (NumberFormatException e) {
		}
		return value;
	}

	public static String ValidObjectForHTML(Object obj) {
		if (obj == null)
			return "&nbsp;";
		// Null yields a non-breaking-space entity so that an HTML cell still renders. Other values
		// are not trimmed.
		return obj.toString();
	}

	/**
	 * 判断字符串是否为空。
	 * 
	 * @param s
	 * @return
	 */
	public static boolean isNullorWhiteSpace(String s) {
		boolean result = true;
		if (s != null && !s.trim().equals("")) {
			result = false;
		}
		return result;
	}

	/**
	 * 生成UUID
	 */
	public static synchronized String getUUIDKey() {
		return UUID.randomUUID().toString();
	}
	/**
	 * 生成UUID文件名
	 */
	public static String genUUIDFileName(String ext) {
		// The extension is appended after a dot without any checks, so "png" gives "<uuid>.png".
		return new StringBuilder().append(getUUIDKey()).append(".")
				.append(ext).toString();
	}
	/*
	 * 生成时间戳文件名
	 */
	public static String getFileName() {
		Date dt = new Date(System.currentTimeMillis());
		// The name has millisecond precision, so two calls made within the same millisecond return
		// the same name.
		SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		return fmt.format(dt);
	}

	/**
	 * 格式化浮点数
	 * 
	 * @param number
	 * @param num
	 *            小数位数
	 * @return
	 */
	public static Double formatDouble(Double number, Integer num) {
		Double result = 0.00;
		if (number != null) {

			try {
				// valueOf goes through the shortest decimal text of the double, so 2.345 rounded
				// to 2 places gives 2.35 rather than a binary-error result. A null num throws
				// inside setScale and leaves the result at 0.0.
				BigDecimal bd = BigDecimal.valueOf(number);

				result = bd.setScale(num, BigDecimal.ROUND_HALF_UP)
						.doubleValue();
			} catch (RuntimeException e) {
			}
		}
		return result;
	}

	/**
	 * <Title:> 万比例化成元
	 * 
	 * @param amount
	 *            万
	 * @param num
	 *            小数位
	 * @return
	 */
	public static Double wanToYuan(Double amount, Integer num) {
		Double result = 0.00;
		if (amount != null) {
			try {
				// For example, 1.5 wan becomes 15000.0. A null num returns the unrounded product.
				Double d = amount * 10000;
				BigDecimal bd = BigDecimal.valueOf(d);
				if (num != null) {
					result = bd.setScale(num, BigDecimal.ROUND_HALF_UP)
							.doubleValue();
				} else {
					result = d;
				}
			} catch (Exception e) {
			}
		}

		return result;
	}

	/**
	 * <Title:> 元比例换成万
	 * 
	 * @param amount
	 *            元
	 * @param num
	 *            小数点后位数
	 * @return
	 */
	public static Double yuanToWan(Double amount, Integer num) {
		Double result = 0.00;
		if (amount != null) {
			try {
				// For example, 12345 yuan becomes 1.2345, and with num 2 half-up rounding gives
				// 1.23.
				Double d = amount / 10000;
				BigDecimal bd = BigDecimal.valueOf(d);
				if (num != null) {
					result = bd.setScale(num, BigDecimal.ROUND_HALF_UP)
							.doubleValue();
				} else {
					result = d;
				}
			} catch (Exception e) {
			}
		}
		return result;
	}

	/**
	 * <Title:> 获取 MD5 加密
	 * 
	 * @param plainText
	 * @return 32位加密
	 */
	public static String getMD5(String plainText) {
		String md5 = "";
		try {
			if (plainText != null && !"".equals(plainText)) {
				MessageDigest md = MessageDigest // 获得MD5摘要算法的 MessageDigest 对象
						.getInstance("MD5");
				// getBytes() uses the platform default charset, so the digest of non-ASCII text
				// depends on that setting. Null or empty input returns "".
				md.update(plainText.getBytes());
				byte b[] = md.digest();
				int i;
				StringBuffer buf = new StringBuffer("");
				for (int offset = 0; offset < b.length; offset++) {
					// Java bytes are signed: -1 is shifted to 255 and printed as "ff", and 5 gets
					// a leading zero to become "05", which keeps the result at 32 hex characters.
					i = b[offset];
					if (i < 0) {
						i += 256;
					}
					if (i < 16) {
						buf.append("0");
					}
					buf.append(Integer.toHexString(i));
				}
				md5 = buf.toString();
			}
		} catch (NoSuchAlgorithmException e) {
			
		}

		return md5;
	}

	/**
	 * 过滤空值
	 * 
	 * @param nums
	 * @return
	 */
	public static Double ValidDouble(Double nums) {
		if (nums == null) {
			nums = 0d;
		}
		return nums;
	}
	
	/**
	 * 过滤空值
	 * 
	 * @param nums
	 * @return
	 */
	public static Integer ValidInteger(Integer nums) {
		if (nums == null) {
			nums = 0;
		}
		return nums;
	}
	
	/**
	 * 过滤空值 及转换类型
	 * 
	 * @param nums
	 * @return
	 */
	public static Integer ValidInteger(String nums) {
		Pattern pattern = Pattern.compile("[0-9]*"); 
		 if(nums==null||"".equals(nums)){
			 nums = "0";
		 }else{
			 // The pattern accepts digits only, so "12a", "-3" and " 12" all become 0. Digit
			 // strings too large for an int fail in valueOf and also give 0.
			 if(!pattern.matcher(nums).matches())
			 {
				 nums = "0";
			 }
		 }
		try {
			return Integer.valueOf(nums.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
	

	
	/**
	 * 初始化数组
	 */
	
	
	public static String[] initArray(String[] array){
		for(int i = 0;i < array.length;i++){
			// The array is filled in place, and the same reference is returned.
			array[i] = "";
		}
		return array;
	}
	
	/**
	 * 初始化数组
	 */
	
	
	public static Integer[] initArray(Integer[] array){
		for(int i = 0;i < array.length;i++){
			array[i] = 0;
		}
		return array;
	}

	/**
	 * <Title:> 字符串去除 标签符号等特殊字符
	 * 
	 * @param s
	 * @return
	 */
	public static String formatForString(String s) {
		String result;
		if (s == null) {
			result = "";
		} else {

			// The two-character tags are removed before the single brackets, so "<br/>" becomes
			// "br" and "</b>" becomes "b". A plus sign becomes an underscore, so "a+b" becomes
			// "a_b".
			result = s
					.replace("</", "")
					.replace("<", "")
					.replace("/>", "")
					.replace(">", "")
					.replace("\"", "")
					.replace("%", "")
					.replace(";", "").replace("(", "").replace(")", "")
					.replace("&", "").replace("+", "_");
		}
		return result;
	}

	public String getServerPaths() {
		// The path resolved from the classpath root is taken two directories up, which is where
		// the webapp root is assumed to be.
		String classRoot = this.getClass().getResource("/").getPath();// 当前class所在的根目录
		String webappRoot = new StringBuilder().append(classRoot)
				.append("../../").toString();
		return webappRoot;
	}

	/**
	 * 插入千分位逗号，保留 len 位小数
	 * 
	 * @param s
	 * @param len
	 * @return
	 */
	public static String insertComma(Double s, Integer len) {
		String result;
		if (s == null) {
			result = "";
		} else {
			NumberFormat formater = null;
			if (len != 0) {
				StringBuffer buff = new StringBuffer();
				// The optional # digits drop trailing zeros and round half-even, so 1234567.891
				// with 2 decimals gives "1,234,567.89" and 1000.5 gives "1,000.5".
				buff.append("###,###.");
				for (int i = 0; i < len; i++) {
					buff.append("#");
				}
				formater = new DecimalFormat(buff.toString());
			} else

			{
				formater = new DecimalFormat("###,###");
			}
			result = formater.format(s);
		}
		return result;
	}
	/**
	 * hex 转换byte值到无符号的16进制字符串
	 * @param value
	 * @return
	 */
	 public static String hexByte(byte value) {
         // Negative bytes sign-extend to eight hex digits, and keeping the last two gives the
         // unsigned form: -1 becomes "ff" and 10 becomes "0a".
         String s = "000000" + Integer.toHexString(value);
         return s.substring(s.length() - 2);
     }
	 
	 /**
	 * @名称：UUID16String
	 * @描述：uuid16位随机10进制字符串
	 */
	public static String UUID16String(){
		//生成器编号
		int machineId=1;
		int hashCodeV = UUID.randomUUID().toString().hashCode();	
		if(hashCodeV < 0) {//有可能是负数
			hashCodeV = -hashCodeV;
		}
		// The hash is zero-padded to 15 digits after a leading 1, so a hash of 12345 gives
		// "1000000000012345".
		return machineId+String.format("%015d", hashCodeV);
	}

	/**
	 * POST 上传: sends body to url and gives the server's answer as text; fails unless it answers 200.
	 */
	public static String post(String url, InputStream body) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			OutputStream out = conn.getOutputStream();
			// The request body is copied and the output is closed before the response code is
			// read. The caller's stream is closed in finally on every path.
			ShareMenu.copy(body, out);
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException(url + " answered " + conn.getResponseCode());
			}
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			ShareMenu.copy(conn.getInputStream(), answer);
			// The response is decoded as UTF-8 whatever charset the server declares.
			return answer.toString("UTF-8");
		} finally {
			body.close();
			conn.disconnect();
		}
	}

}
