package com.solrorex.mxxc.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 全局异常处理: an uncaught exception is saved as a report in the folder "crash" of the app's files
 * dir, then handed to the handler that was there before. Saved reports go to the server at the next
 * start.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final String CRASH_URL = "http://photo.example/crash.aspx";
	private static final CrashHandler INSTANCE = new CrashHandler();
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	private Context mContext;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		mContext = context;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// A second init in the same process keeps the handler found the first time.
		if (current != this) {
			mDefaultHandler = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		saveReport(ex);
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}

	private File getReportDir() {
		return new File(mContext.getFilesDir(), "crash");
	}

	/** 保存错误报告: the time, then the stack trace. */
	private void saveReport(Throwable ex) {
		StringWriter report = new StringWriter();
		report.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()) + "\n");
		ex.printStackTrace(new PrintWriter(report));
		File dir = getReportDir();
		dir.mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(new File(dir, "crash-" + Tools.getFileName() + ".log"));
			out.write(report.toString().getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送以前的错误报告, on a background thread, which is returned. A report the server accepted is
	 * deleted; one that could not be sent stays for the next start.
	 */
	public Thread sendPreviousReportsToServer() {
		Thread sender = new Thread(new Runnable() {

			@Override
			public void run() {
				File[] reports = getReportDir().listFiles();
				if (reports == null) {
					return;
				}
				for (File report : reports) {
					try {
						Tools.post(CRASH_URL, new FileInputStream(report));
						report.delete();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		});
		sender.start();
		return sender;
	}
}
