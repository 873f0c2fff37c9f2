/*
 * Appends one CSV row for each finished transmission session to a per-day file in the
 * application's flash directory, then emails that file to the configured recipients. The
 * engineering flag picks the row layout, the header and the recipient list. The file name joins
 * the log type, the sensor id and the session's start date, so sessions that start on the same day
 * share one file. A header row is written only when the file does not yet exist.
 */
package com.talviza;

import com.integpg.janoslib.io.AppLog;
import com.integpg.janoslib.system.Application;
import com.integpg.janoslib.text.QuickDateFormat;
import com.integpg.janoslib.utils.FileUtils;
import com.integpg.system.MailComposer;

import java.io.File;
import java.io.IOException;

public class TransmissionLog {
	private static final QuickDateFormat FILENAME_DATE_FORMAT = new QuickDateFormat("yyyy-MM-dd");
	private static final QuickDateFormat ENTRY_DATE_FORMAT = new QuickDateFormat("yyyy-MM-dd HH:mm:ss");
	private static final File STORAGE_LOCATION = new File("flash/" + Application.getAppName());

	static public void makeEntry(TransmissionSession transmissionSession, boolean engineering) {
		
		// The result of mkdir is ignored, so a directory that already exists does not stop the
		// write.
		STORAGE_LOCATION.mkdir();
		
		String logType = engineering ? "Engineering" : "Production";
		// For example, this gives "Engineering_<sensorId>_<yyyy-MM-dd>.csv" inside the
		// application's flash directory, keyed by the session's start date rather than its end
		// date.
		String filename = String.format("%s/%s_%s_%s.csv", STORAGE_LOCATION.getPath(), logType, Config.getSensorId(), FILENAME_DATE_FORMAT.format(transmissionSession.getStartTime()));
		
		String entry = "";
		
		if (engineering) {
			// The engineering row adds the Modbus total with two decimals. The pulse quantity is
			// rounded to whole units by %.0f, and each quantity cell carries its unit suffix.
			entry = String.format("%s, %s, %s, %.0f %s, %d, %d, %.2f %s\r\n",
					Config.getSensorId(),
					ENTRY_DATE_FORMAT.format(transmissionSession.getStartTime()), 
					ENTRY_DATE_FORMAT.format(transmissionSession.getEndTime()),
					transmissionSession.getTotalizedQuantity(),
					Config.getTotalizerUnits(),
					transmissionSession.getSourceTank(),
					transmissionSession.getDestinationTank(),
					transmissionSession.getTotalizedQuantityFromModbus(),
					Config.getTotalizerUnits());
		} else {
			entry = String.format("%s, %s, %s, %.0f %s, %d, %d\r\n",
					Config.getSensorId(),
					ENTRY_DATE_FORMAT.format(transmissionSession.getStartTime()), 
					ENTRY_DATE_FORMAT.format(transmissionSession.getEndTime()),
					transmissionSession.getTotalizedQuantity(),
					Config.getTotalizerUnits(),
					transmissionSession.getSourceTank(),
					transmissionSession.getDestinationTank());
		}
		

		try {
			File dataFile = new File(filename);
			// The existence check must come before the append, so the header is added only to the
			// first row of a new file.
			if (!dataFile.exists()) {
				if (engineering) {
					entry = String.format("Sensor Id, Start Time, End Time, Quantity, Source Tank, Destination Tank, Totalized Value \r\n%s", entry);
				} else {
					entry = String.format("Sensor Id, Start Time, End Time, Quantity, Source Tank, Destination Tank\r\n%s", entry);
				}
			}
			
			FileUtils.appendAllBytes(filename, entry.getBytes());
			
		} catch (IOException e) {
			// A failed write is only logged, and the loop below still emails whatever the file
			// currently holds.
			AppLog.error("error making transmission log entry", e);
		}
		
		String[] emailRecipients = engineering ? Config.getEngineeringEmailRecipients() : Config.getProductionEmailRecipients();
		System.out.println("email recipient count: " + emailRecipients.length);
		
		for(String emailRecipient : emailRecipients)
		{
			// Entries equal to "none", in any letter case, are skipped, so they can hold a
			// recipient slot without sending mail.
			if(!("none".equalsIgnoreCase(emailRecipient)))
			{
				// Each send has its own try block, so one failing recipient does not stop the
				// mails to the rest.
				try {
					AppLog.info("   email recipient: "  + emailRecipient);

					MailComposer mc = new MailComposer();
					mc.setToAddress(new String[] { emailRecipient });
					mc.setSubject(String.format("%s Flour Tranmission Log Report", logType));
					mc.setMessage(String.format("Attached is the %s Flour Tranmission Log that has just been updated.", logType));
					mc.setAttachment(filename);

					mc.send();
					
				} catch (Exception e) {
					AppLog.error("Error emailing tranmission log", e);
				}				
			}
		}
	}
}
