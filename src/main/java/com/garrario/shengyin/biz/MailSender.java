/*
 * Builds a JavaMail session from a MailInfo and sends one message. The HTML content goes in as the
 * first part of a multipart body, and a file goes in as a second part when one is given. Both
 * public methods go through send, which catches messaging and file errors, logs them and returns
 * false, so callers check a boolean instead of handling exceptions. Transport.send does blocking
 * network I/O until the server answers.
 */
package com.garrario.shengyin.biz;

import android.util.Log;

import com.garrario.shengyin.beans.MailInfo;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

/**
 * Sends a MailInfo over SMTP (JavaMail), with or without a file attached. Both return whether the
 * server took the mail.
 */
public class MailSender {
    private static final String TAG = "MailSender";

    public boolean sendTextMail(MailInfo mailInfo) {
        return send(mailInfo, null);
    }

    public boolean sendFileMail(MailInfo mailInfo, File attachment) {
        return send(mailInfo, attachment);
    }

    private boolean send(MailInfo mailInfo, File attachment) {
        Properties props = new Properties();
        props.put("mail.smtp.host", mailInfo.getMailServerHost());
        props.put("mail.smtp.port", mailInfo.getMailServerPort());
        props.put("mail.smtp.auth", String.valueOf(mailInfo.isValidate()));
        // Session.getInstance builds a new session for these props on every call, so settings from
        // one MailInfo never carry into the next send.
        Session session = Session.getInstance(props, new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(mailInfo.getUserName(), mailInfo.getPassword());
            }
        });
        try {
            MimeMessage message = new MimeMessage(session);
            message.setFrom(new InternetAddress(mailInfo.getFromAddress()));
            message.setRecipient(Message.RecipientType.TO, new InternetAddress(mailInfo.getToAddress()));
            // The subject is encoded as UTF-8 so non-ASCII text survives in the mail header.
            message.setSubject(mailInfo.getSubject(), "UTF-8");
            message.setSentDate(new Date());
            MimeMultipart multipart = new MimeMultipart();
            MimeBodyPart text = new MimeBodyPart();
            text.setContent(mailInfo.getContent(), "text/html;charset=UTF-8");
            multipart.addBodyPart(text);
            if (attachment != null) {
                MimeBodyPart file = new MimeBodyPart();
                file.attachFile(attachment);
                // attachFile alone names the part after the raw file name. encodeText turns a
                // non-ASCII name into an encoded header word, and the null encoding lets JavaMail
                // choose between B and Q.
                file.setFileName(MimeUtility.encodeText(attachment.getName(), "UTF-8", null));
                multipart.addBodyPart(file);
            }
            message.setContent(multipart);
            Transport.send(message);
            return true;
        } catch (MessagingException | IOException e) {
            Log.e(TAG, "send mail failed: " + e.getMessage());
            return false;
        }
    }
}
