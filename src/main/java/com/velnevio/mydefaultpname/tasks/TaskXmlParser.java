/*
 * SAX handler that turns the task feed into TaskData objects and writes them to the database.
 * startDocument resets the text buffer and the task list. Each task start tag creates a task
 * stamped with the conference's event and client IDs, and child end tags Base64-decode their text
 * into that task. The closing taskList tag then deletes tasks the feed no longer lists and saves
 * the rest.
 */
package com.velnevio.mydefaultpname.tasks;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.utils.ShareHelper;
import com.velnevio.mydefaultpname.xml.handler.BaseXmlHandler;

import java.sql.SQLException;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TaskXmlParser extends BaseXmlHandler {

	/**
	 * Tasks collected since startDocument; it is null before then, so parsing must begin with
	 * startDocument.
	 */
	ArrayList<TaskData> tasks = null;

	/**
	 * True between a task's start and end tags; child text outside a task is ignored.
	 */
	private boolean inTask = false;

	private TaskData currentTask = null;
	
	public TaskXmlParser(Context context, Conference conference) {
		super(context, conference);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Any exception, including database errors from the save, is printed and swallowed, so the
		// caller is not told of the failure.
		try {
			//The text we've just read.
			final String v = text.toString();
			// The buffer is cleared at every end tag, so v holds only the text read since the
			// previous end tag, which for a leaf element is its content.
			text.setLength(0);
			
			// Tasks reach the database only when the closing list tag is parsed.
			if(localName.equals("taskList")) {
				saveParsedTasks();
			} else if(localName.equals("task")) {
				inTask = false;
				tasks.add(currentTask);
			} else if (inTask && !"answers".equals(localName)) {
				if (localName.equals("id")) {
					// Each named field arrives Base64-encoded and is decoded before it is stored.
					currentTask.setId(ShareHelper.decodeBase64(v));
				} else if (localName.equals("exid")) {
					currentTask.setExid(ShareHelper.decodeBase64(v));
				} else if (localName.equals("level")) {
					currentTask.setLevel(ShareHelper.decodeBase64(v));
				} else if (localName.equals("group")) {
					currentTask.setGroup(ShareHelper.decodeBase64(v));
				} else if (localName.equals("order")) {
					currentTask.setOrder(ShareHelper.decodeBase64(v));
				} else if (localName.equals("tType")) {
					currentTask.setTType(ShareHelper.decodeBase64(v));
				} else if (localName.equals("logo")) {
					currentTask.setLogo(ShareHelper.decodeBase64(v));
				} else if (localName.equals("points")) {
					currentTask.setPoints(ShareHelper.decodeBase64(v));
				} else if (localName.equals("timer")) {
					currentTask.setTimer(ShareHelper.decodeBase64(v));
				} else if (localName.equals("title")) {
					currentTask.setTitle(ShareHelper.decodeBase64(v));
				} else if (localName.equals("QRScanMode")) {
					currentTask.setQRScanMode(ShareHelper.decodeBase64(v));
				} else if (localName.equals("isNewFlag")) {
					currentTask.setIsNewFlag(ShareHelper.decodeBase64(v));
				} else if (localName.equals("instructions")) {
					currentTask.setInstructions(ShareHelper.decodeBase64(v));
				} else if (localName.equals("question")) {
					currentTask.setQuestion(ShareHelper.decodeBase64(v));
				} else if (localName.equals("answers")) {
					currentTask.setAnswers(ShareHelper.decodeBase64(v));
				} else if (localName.equals("correct")) {
					currentTask.setCorrect(ShareHelper.decodeBase64(v));
				} else if (localName.equals("scanned")) {
					currentTask.setScanned(ShareHelper.decodeBase64(v));
				} else if (localName.equals("failedTime")) {
					currentTask.setFailedTime(ShareHelper.decodeBase64(v));
				} else if (localName.equals("hideTitle")) {
					currentTask.setHideTitle(ShareHelper.decodeBase64(v));
				} else {
					// Unnamed elements go to the base class with the raw, undecoded text.
					logAndSetField(currentTask, localName, v);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		
		text = new StringBuffer();
		tasks = new ArrayList<TaskData>();
	}

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes attr) throws SAXException {

		// Event and client IDs come from the conference rather than the feed, so removeMissing and
		// later queries by appEventID find these tasks.
		if (localName.equals("task")) {
			inTask = true;
			currentTask = new TaskData();
			currentTask.setAppEventID(conference.getEventId());
			currentTask.setAppClientID(conference.getClientId());
		}
	}
	
	/**
	 * Removal runs first against the same list, so tasks absent from this feed are deleted. Tasks
	 * still listed keep their stored achievement and failed time through saveTasks.
	 */
	private void saveParsedTasks() throws SQLException {
		TaskDataManager manager = new TaskDataManager(context);
		//Delete tasks no longer provided by the server before updating new tasks.
		manager.removeMissing(tasks, conference.getEventId());
		//Update all tasks provided by the server in this sync
		manager.saveTasks(tasks);
	}
}
