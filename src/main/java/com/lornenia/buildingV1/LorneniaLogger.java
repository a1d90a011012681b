package com.lornenia.buildingV1;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class LorneniaLogger {

	public static final String COMMON_LOG = "commonLog";
	public static final String JOB_SCHEDULAR_LOG = "JobSchedularLog";
	public static final String GOOGLE_COMMON_LOG = "GoogleCommonLog";

	static {
		// Runs when the class is first used; init's first log call triggers it.
		createLogFile();
	}

	public static void createLogFile() {
		try {
			String storage = getStorageFile().toString();
			File applicationDir = new File(storage + "/aLorneNia/Logs");
			applicationDir.mkdirs();

			// The old file is deleted, so the log only holds the current process run.
			File logFile = new File(applicationDir, "logCatFile.txt");
			if (logFile.exists()) {
				logFile.delete();
			}
			logFile.createNewFile();

		} catch (IOException e) {
			// exception throws by createNewFile ()
			e.printStackTrace();
		}

	}

	private static File getStorageFile() {
		File stor = null;
		// With no storage state the data directory is used, otherwise external storage.
		if (Environment.getExternalStorageState() == null) {
			// create new file director object of type File which contains
			// the location of internal directory of the android device.
			stor = new File(Environment.getDataDirectory().toString());
			if (!stor.exists()) {
				stor.mkdir();

			}
		} else if (Environment.getExternalStorageState() != null) {
			// create new file director object of type File which contains
			// the location of external directory of the android device.
			stor = new File(Environment.getExternalStorageDirectory()
					.toString());
			if (!stor.exists()) {
				stor.mkdir();
			}
		}
		return stor;
	}

	public static void mobileNumberLog(String msg) {
	}

	public static void commonLog(String msg) {
	}

	public static void encryptedcommonLog(String msg) {
	}

	public static void jsonCommontLog(String msg) {
	}

	public static void googleClientLog(String msg) {
	}

	public static void jobScedulerLog(String msg) {
	}

}
