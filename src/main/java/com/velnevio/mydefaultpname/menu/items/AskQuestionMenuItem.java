/*
 * Menu button that sends an attendee's question to a presenter in one of two ways. When a poster
 * is set, the click builds a poster-question web address from the account's event, client and
 * account IDs and the poster ID, then opens it. Otherwise emailQuestion writes an email to the
 * speaker. The inherited conference, poster and speakerInfo fields are read at click time, not
 * when the listener is created.
 */
package com.velnevio.mydefaultpname.menu.items;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.contacts.ContactInfo;
import com.velnevio.mydefaultpname.navigation.Navigator;
import com.velnevio.mydefaultpname.utils.ShareHelper;

public class AskQuestionMenuItem extends BaseMenuButton {
	@Override
	public int getIconResId() {
		return R.drawable.menu2iconaskquestion;
	}

	@Override
	protected CharSequence getTitle(Context context) {
		return context.getResources().getString(R.string.ask_question);
	}
	
	@Override
	public OnClickListener getClickListener() {
		return new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// The poster branch wins even when speakerInfo is also set.
				if (poster != null) {
					AccountDetails account = conference.getAccount();
					// The four %s slots are filled in order: event ID, client ID, account ID and
					// poster ID.
					String url = String.format("http://www.events.example/app/posters/posterQuestion2013-01.asp?EventID=%s&ClientID=%s&AccountID=%s&PosterID=%s", 
							account.getAccountEventID(), account.getAccountClientID(), account.getAccountID(), poster.getPosterID());
					Navigator.openWebUrl(v.getContext(), url);
				} else {
					emailQuestion(speakerInfo, v.getContext(), conference);

				}
			}
		};
	}
	
	/**
	 * Creates and launches an email to attempt to submit a question for the
	 * presenter.
	 * @param conference
	 */
	public void emailQuestion(ContactInfo info, Context context, Conference conference) {
		// With no contact info nothing is sent and the click has no visible effect. Both the
		// subject and the body include the event name. The body uses HTML line breaks, an italic
		// placeholder where the question goes, and then the account's name and email. The only
		// recipient is info.getEmail().
		if (info != null) {
			ShareHelper.sendTextEmail(context,
					new StringBuilder("Question from the ")
						.append(conference.getApp().getEventName())
						.append(" app")
						.toString(),
					new StringBuilder("You have received a question from the ")
						.append(conference.getApp().getEventName())
						.append(" app")
						.append("<br/><br/>")
						.append("<i>Insert Question Here</i>")
						.append("<br/><br/>Attendee Name: ")
						.append(conference.getAccount().getAccountFirstName())
						.append(" ")
						.append(conference.getAccount().getAccountLastName())
						.append("<br/>email: ")
						.append(conference.getAccount().getAccountEmail())
						.toString(),
					new String[] { info.getEmail() });
		}
	}
}
