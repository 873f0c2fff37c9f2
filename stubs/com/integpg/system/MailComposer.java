// Stand-in for the controller's mail client: there is no mail server, so send() prints the mail.
package com.integpg.system;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class MailComposer {
	private String[] _toAddress;
	private String _subject;
	private String _message;
	private String _attachment;

	public void setToAddress(String[] toAddress) {
		_toAddress = toAddress;
	}

	public void setSubject(String subject) {
		_subject = subject;
	}

	public void setMessage(String message) {
		_message = message;
	}

	public void setAttachment(String attachment) {
		_attachment = attachment;
	}

	public void send() throws IOException {
		String text = new String(Files.readAllBytes(Paths.get(_attachment)));
		System.out.printf("MAIL to: %s%nsubject: %s%n%s%nattachment: %s%n%s%n", String.join(", ", _toAddress), _subject, _message, _attachment, text);
	}
}
