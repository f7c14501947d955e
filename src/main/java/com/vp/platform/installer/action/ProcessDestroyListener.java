/*
 * On any action event, destroys the operating-system process behind the wrapped Java execution;
 * anything thrown while doing so is swallowed so that the event handling goes on undisturbed.
 */
package com.vp.platform.installer.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.exec.JavaExecution;

class ProcessDestroyListener implements ActionListener {

	final JavaExecution process;

	final PostInstallAction installAction;

	ProcessDestroyListener(PostInstallAction installAction, JavaExecution process) {
		super();
		this.installAction = installAction;
		this.process = process;
	}

	public void actionPerformed(ActionEvent e) {
            try {
                process.getProcess().destroy();
            } catch (Throwable thr) {
                // failures while destroying the process are ignored
            }
	}
}
