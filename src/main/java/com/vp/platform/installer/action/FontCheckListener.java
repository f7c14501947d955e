/*
 * Parses output from a font-checking process, where a line starting with S: announces the font now
 * being checked and a line starting with E: ends a check. fontNames[0] holds the pending font and,
 * like the timer and the invalid set, is shared with the creator; any font whose start and end do
 * not pair up is added to invalidFonts and logged.
 */
package com.vp.platform.installer.action;

import java.util.Collection;

import javax.swing.Timer;

import app.exec.ExecutionContext;
import app.jvm.Logger;

class FontCheckListener implements ExecutionContext {

	final String[] fontNames;

	final Collection invalidFonts;

	final Timer timer;

	final PostInstallAction installAction;

	FontCheckListener(PostInstallAction installAction, String[] fontNames, Collection invalidFonts, Timer timer) {
		super();
		this.installAction = installAction;
		this.fontNames = fontNames;
		this.invalidFonts = invalidFonts;
		this.timer = timer;
	}

	/**
	 * Example: S:Arial then E:Arial clears the slot and stops the timer; S:Arial then S:Serif
	 * marks Arial invalid and restarts the timer for Serif; E:Serif with nothing pending marks
	 * Serif invalid; other lines are ignored.
	 */
	public void onOutput(String message) {
		if (message.startsWith("S:")) {
			if (fontNames[0] != null) {
				invalidFonts.add(fontNames[0]);
				Logger.logWarning("Invalid font: " + fontNames[0]);
			}
			fontNames[0] = message.substring("S:".length());
			timer.restart();
		} else if (message.startsWith("E:")) {
			String name = message.substring("E:".length());
			if (fontNames[0] == null) {
				invalidFonts.add(name);
				Logger.logWarning("Invalid font: " + name);
			} else if (fontNames[0].equals(name)) {
				fontNames[0] = null;
			} else {
				invalidFonts.add(fontNames[0]);
				Logger.logWarning("Invalid font: " + fontNames[0]);
				invalidFonts.add(name);
				Logger.logWarning("Invalid font: " + name);
				fontNames[0] = null;
			}
			timer.stop();
		}
	}

	public void onError(String message) {
		Logger.logWarning("font checking error: " + message);
	}
}
