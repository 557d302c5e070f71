package com.velnevio.mydefaultpname.xml.handler;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.velnevio.mydefaultpname.exceptions.ReflectionCalledException;
import com.velnevio.mydefaultpname.utils.ShareHelper;
import com.crashlytics.android.Crashlytics;

import java.lang.reflect.Method;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Base class for a SAX XML handler.  Will handle field setting on the specified object.
 */
public class BaseXmlHandler extends DefaultHandler {

	/**
	 * Only setField and the lifecycle methods use this field. startDocument passes it to
	 * DatabaseHelper.getInstance.
	 */
	protected Context context = null;
	/**
	 * This buffer is created anew in startDocument, so characters must not arrive before a
	 * document has started.
	 */
	protected StringBuffer text;
	protected DatabaseHelper registry;
	protected Conference conference;
	
	/**
	 * Constructor
	 * @param context Context
	 */
	public BaseXmlHandler(Context context) {
		this.context = context;
		this.registry = null;
		this.conference = null;
	}
	
	public BaseXmlHandler(Context context, Conference conference) {
		this.context = context;
		this.registry = null;
		this.conference = null;
		this.conference = conference;
	}
	
	@Override
	public void characters(char[] ch, int start, int length) {
		String chars = new String(ch, start, length);
		// Each chunk is trimmed before it is appended, so whitespace at the ends of every chunk is
		// dropped, including where a parser splits one text node.
		text.append(chars.trim());
	}
	
	@Override
	public void endDocument() throws SAXException {
		// The database helper is obtained in startDocument
		if (registry == null) {
			// This throws if startDocument never ran or did not get a helper. NullPointerException
			// is unchecked, so it passes straight through any catch for SAXException.
			throw new NullPointerException();
		}
	}
	
	@Override
	public void startDocument() throws SAXException {
		// The buffer is reset for each document so text from a previous parse does not carry over.
		text = new StringBuffer();		
		this.registry = DatabaseHelper.getInstance(context);
	}
	
	/**
	 * Forces a call to {@link BaseXmlHandler#setField} wrapped in a custom Crashlytics exception
	 */
	protected void logAndSetField(Object object, String key, String value) {
		// Dummy exception for Crashlytics
		ReflectionCalledException exception = new ReflectionCalledException(
				String.format("%s data with name: %s", object.getClass().getSimpleName(), key)
		);
		Crashlytics.logException(exception);

		// The value is always Base64-decoded on this path.
		setField(object, key, value, true);
	}

	/**
	 * Performs reflection to set the specified field on the specified object to the specified value.
	 * 
	 * @param object Object to operate on
	 * @param key Field name
	 * @param value Value to set the field to
	 * @param decode Whether the value is decoded before it is set
	 */
	protected void setField(Object object, String key, String value, boolean decode) {

		// "title" becomes "Title", so the setter looked up is setTitle. An empty key throws here,
		// outside the try block.
		key = Character.toUpperCase(key.charAt(0)) + key.substring(1, key.length());

		try {
			// getDeclaredMethod finds only methods declared on the object's own class, not
			// inherited ones, and only those that take one String.
			Method method = object.getClass().getDeclaredMethod("set" + key, new Class[] {String.class});
			if (decode) {

				method.invoke(object, new Object[] {ShareHelper.decodeBase64(value)});
			} else {
				method.invoke(object, new Object[] {value});
			}
		} catch (Exception e) {}
	}
}
