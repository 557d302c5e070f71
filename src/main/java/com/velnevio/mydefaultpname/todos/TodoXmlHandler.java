package com.velnevio.mydefaultpname.todos;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.utils.ShareHelper;
import com.velnevio.mydefaultpname.xml.handler.BaseXmlHandler;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TodoXmlHandler extends BaseXmlHandler {
    private boolean inTodo = false;
    private TodoData currentTodo = null;
    private List<TodoData> todoList = null;
    /**
     * Holds the most recently decoded value; it is read only within the same endElement call.
     */
    private String text4;
    private TodoDataManager todoManager;

    
    /*
    ==============================================================
    Life Cycle
    ==============================================================
     */

    public TodoXmlHandler(Context context, Conference currentConference) {
        super(context, currentConference);
    }

    /*
    ==============================================================
    Base Xml Handler Events
    ==============================================================
     */

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        // A new list per document keeps records from an earlier parse from being saved again.
        this.todoManager = new TodoDataManager(context);
        todoList = new ArrayList<>();
    }


    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // The text buffer inherited from BaseXmlHandler is copied, then reset, so the next
        // element's value starts empty.
        String text3 = this.text.toString();
        this.text.setLength(0);

        if (localName.equals("todoItems")) {
            this.todoManager.saveAll(todoList);
        } else if (localName.equals("todo")) {
            inTodo = false;
            todoList.add(currentTodo);
        } else if (!this.inTodo) {
            // pass through
        } else {
            // Known field values are Base64-decoded before they are set.
            this.text4 = ShareHelper.decodeBase64(text3);
            if (localName.equals("sid")) {
                this.currentTodo.setServerId(this.text4);
            } else if (localName.equals("guid")) {
                this.currentTodo.setGuid(this.text4);
            } else if (localName.equals("title")) {
                this.currentTodo.setTitle(this.text4);
            } else if (localName.equals("notes")) {
                this.currentTodo.setNotes(this.text4);
            } else if (localName.equals("completionNotes")) {
                this.currentTodo.setCompletionNotes(this.text4);
            } else if (localName.equals("importance")) {
                this.currentTodo.setImportance(this.text4);
            } else if (localName.equals("date")) {
                this.currentTodo.setDate(this.text4);
            } else if (localName.equals("time")) {
                this.currentTodo.setTime(this.text4);
            } else if (localName.equals("imageURL")) {
                this.currentTodo.setImageUrl(this.text4);
            } else if (localName.equals("ownerAccountID")) {
                this.currentTodo.setOwnerTeamMemberId(this.text4);
            } else if (localName.equals("originatorAccountID")) {
                this.currentTodo.setOriginatorAccountId(this.text4);
            } else if (localName.equals("presentationID")) {
                this.currentTodo.setPresentationId(this.text4);
            } else if (localName.equals("appUserID")) {
                this.currentTodo.setAppUserId(this.text4);
            } else if (localName.equals("attendeeID")) {
                this.currentTodo.setAttendeeId(this.text4);
            } else if (localName.equals("speakerID")) {
                this.currentTodo.setSpeakerId(this.text4);
            } else if (localName.equals("presenterID")) {
                this.currentTodo.setPresenterId(this.text4);
            } else if (localName.equals("posterID")) {
                this.currentTodo.setPosterId(this.text4);
            } else if (localName.equals("exhibitorID")) {
                this.currentTodo.setExhibitorId(this.text4);
            } else if (localName.equals("teamMemberID")) {
                this.currentTodo.setTeamMemberId(this.text4);
            } else if (localName.equals("boothID")) {
                this.currentTodo.setBoothId(this.text4);
            } else if (localName.equals("status")) {
                this.currentTodo.setStatus(this.text4);
            } else {
                // Unrecognised element names get the raw, undecoded text.
                logAndSetField(currentTodo, localName, text3);
            }
        }
    }


    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        if (!localName.equals("todoItems") && localName.equals("todo")) {
            inTodo = true;
            currentTodo = new TodoData();
            currentTodo.setAppEventID(conference.getEventId());
        }
    }
}
