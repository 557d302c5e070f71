/*
 * Turns a menu identifier string into an Android View by picking a menu item class, creating a new
 * instance of it and calling its buildView with the caller's builder. There is one shared
 * instance, created when the class loads and reached through getInstance. createView is the only
 * operation, and it keeps no state between calls. Identifiers are either numeric strings or
 * lowercase keywords, and many of them lead to the same item class. Identifiers with no match are
 * logged to Crashlytics as a ReportingException and answered with a home menu item instead of an
 * error.
 */
package com.velnevio.mydefaultpname.menu2;

import android.view.View;

import com.velnevio.mydefaultpname.menu.items.AboutAppMenuItem;
import com.velnevio.mydefaultpname.menu.items.AddContactMenuItem;
import com.velnevio.mydefaultpname.menu.items.AddMeetingButton;
import com.velnevio.mydefaultpname.menu.items.AlertsMenuItem;
import com.velnevio.mydefaultpname.menu.items.AllTasksMenuItem;
import com.velnevio.mydefaultpname.menu.items.AskQuestionMenuItem;
import com.velnevio.mydefaultpname.menu.items.AtAGlanceMenuItem;
import com.velnevio.mydefaultpname.menu.items.AudienceResponseMenuItem;
import com.velnevio.mydefaultpname.menu.items.AudioSlidesMenuItem;
import com.velnevio.mydefaultpname.menu.items.AuthorsMenuItem;
import com.velnevio.mydefaultpname.menu.items.BaseMenuButton;
import com.velnevio.mydefaultpname.menu.items.BoothListItem;
import com.velnevio.mydefaultpname.menu.items.BrochureItem;
import com.velnevio.mydefaultpname.menu.items.CategoriesButton;
import com.velnevio.mydefaultpname.menu.items.CoExhibitorItem;
import com.velnevio.mydefaultpname.menu.items.DownloadMenuItem;
import com.velnevio.mydefaultpname.menu.items.DownloadPostersMenuItem;
import com.velnevio.mydefaultpname.menu.items.DownloadSlidesItem;
import com.velnevio.mydefaultpname.menu.items.EmailMenuItem;
import com.velnevio.mydefaultpname.menu.items.EvaluationMenuItem;
import com.velnevio.mydefaultpname.menu.items.ExhibitorsButton;
import com.velnevio.mydefaultpname.menu.items.ExpoHallMenuItem;
import com.velnevio.mydefaultpname.menu.items.ExternalLinkItem;
import com.velnevio.mydefaultpname.menu.items.FeedSearchMenuItem;
import com.velnevio.mydefaultpname.menu.items.FacebookMenuItem;
import com.velnevio.mydefaultpname.menu.items.FavoriteItem;
import com.velnevio.mydefaultpname.menu.items.FloorplanMenuItem;
import com.velnevio.mydefaultpname.menu.items.ForwardInfoMenuItem;
import com.velnevio.mydefaultpname.menu.items.GrabBagMenuItem;
import com.velnevio.mydefaultpname.menu.items.HandoutMenuItem;
import com.velnevio.mydefaultpname.menu.items.HappeningNowMenuItem;
import com.velnevio.mydefaultpname.menu.items.HelpMenuItem;
import com.velnevio.mydefaultpname.menu.items.HomeItem;
import com.velnevio.mydefaultpname.menu.items.HomeMenuItem;
import com.velnevio.mydefaultpname.menu.items.ItineraryItem;
import com.velnevio.mydefaultpname.menu.items.JanusItem;
import com.velnevio.mydefaultpname.menu.items.LeaderboardItem;
import com.velnevio.mydefaultpname.menu.items.LinkedInItem;
import com.velnevio.mydefaultpname.menu.items.LocateBoothMenuItem;
import com.velnevio.mydefaultpname.menu.items.LocateBoothMenuItem2;
import com.velnevio.mydefaultpname.menu.items.MakeContactButton;
import com.velnevio.mydefaultpname.menu.items.MapsMenuItem;
import com.velnevio.mydefaultpname.menu.items.MaterialsMenuItem;
import com.velnevio.mydefaultpname.menu.items.MessagesMenuItem;
import com.velnevio.mydefaultpname.menu.items.MoreInfoMenuItem;
import com.velnevio.mydefaultpname.menu.items.MyScheduleButton;
import com.velnevio.mydefaultpname.menu.items.MySummaryButton;
import com.velnevio.mydefaultpname.menu.items.NewTasksButton;
import com.velnevio.mydefaultpname.menu.items.NewsButton;
import com.velnevio.mydefaultpname.menu.items.NoHandoutMenuItem;
import com.velnevio.mydefaultpname.menu.items.OldSlidesMenuItem;
import com.velnevio.mydefaultpname.menu.items.PeopleListMenuItem;
import com.velnevio.mydefaultpname.menu.items.PersonalSummaryMenuItem;
import com.velnevio.mydefaultpname.menu.items.PhoneCellMenuItem;
import com.velnevio.mydefaultpname.menu.items.PhoneOfficeMenuItem;
import com.velnevio.mydefaultpname.menu.items.PosterHandoutMenuItem;
import com.velnevio.mydefaultpname.menu.items.PosterListMenuItem;
import com.velnevio.mydefaultpname.menu.items.PostersItem;
import com.velnevio.mydefaultpname.menu.items.PresentationListItem;
import com.velnevio.mydefaultpname.menu.items.PresentersItem;
import com.velnevio.mydefaultpname.menu.items.RateAppItem;
import com.velnevio.mydefaultpname.menu.items.RequestInfoMenuItem;
import com.velnevio.mydefaultpname.menu.items.RestrictedWebsiteMenuItem;
import com.velnevio.mydefaultpname.menu.items.ScanCodeMenuItem;
import com.velnevio.mydefaultpname.menu.items.ScavengerHuntMenuItem;
import com.velnevio.mydefaultpname.menu.items.ScheduleMenuItem;
import com.velnevio.mydefaultpname.menu.items.SettingsButton;
import com.velnevio.mydefaultpname.menu.items.ShareButton;
import com.velnevio.mydefaultpname.menu.items.SnapshotMenuItem;
import com.velnevio.mydefaultpname.menu.items.SocialMenuItem;
import com.velnevio.mydefaultpname.menu.items.SpeakerReadyRoomMenuItem;
import com.velnevio.mydefaultpname.menu.items.SpeakerTextMenuItem;
import com.velnevio.mydefaultpname.menu.items.SpeakersMenuItem;
import com.velnevio.mydefaultpname.menu.items.SponsorsMenuItem;
import com.velnevio.mydefaultpname.menu.items.SurveyMenuItem;
import com.velnevio.mydefaultpname.menu.items.SyncDataMenuItem;
import com.velnevio.mydefaultpname.menu.items.TakeNotesGreyMenuItem;
import com.velnevio.mydefaultpname.menu.items.TakeNotesMenuItem;
import com.velnevio.mydefaultpname.menu.items.TasksMenuItem;
import com.velnevio.mydefaultpname.menu.items.ToDosMenuItem;
import com.velnevio.mydefaultpname.menu.items.TweetMenuItem;
import com.velnevio.mydefaultpname.menu.items.TwitterTimelineMenuItem;
import com.velnevio.mydefaultpname.menu.items.UniversalSearchItem;
import com.velnevio.mydefaultpname.menu.items.VideoItem;
import com.velnevio.mydefaultpname.menu.items.ViewPhotosMenuItem;
import com.velnevio.mydefaultpname.menu.items.ViewPosterItem;
import com.velnevio.mydefaultpname.menu.items.ViewSlidesItem;
import com.velnevio.mydefaultpname.menu.items.ViewUpdatedSlidesItem;
import com.velnevio.mydefaultpname.menu.items.VisitedMenuItem;
import com.velnevio.mydefaultpname.menu.items.WebsiteMenuItem;
import com.velnevio.mydefaultpname.menu.items.WebsitePopupMenuItem;
import com.velnevio.mydefaultpname.reporting.ReportingException;
import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.List;

public class MenuViewFactory {
	
	/**
	 * Holds the ints 19 and 42, the two numeric ids that the switch in createView sends to
	 * MessagesMenuItem together with the "messages" keyword. The capacity of 5 only sizes the
	 * backing array, so the list can still grow past it. The list is public and static, so any
	 * class can read or change it.
	 */
	public static final List<Integer> menuIds = new ArrayList<Integer>(5);	
	
	static {
		// parseInt turns "19" into the int 19, which is autoboxed to an Integer before it is
		// added; the next line does the same for 42.
		menuIds.add(Integer.parseInt("19"));
		menuIds.add(Integer.parseInt("42"));
	}

	//=================
	// PROPERTIES
	//=================
	
	private static MenuViewFactory instance = new MenuViewFactory();
	/**
	 * The instance is built once, when the JVM initializes this class. Every caller therefore gets
	 * the same object with no lazy check and no locking.
	 */
	public static MenuViewFactory getInstance() {
		return instance;
	}
	
	/**
	 * A private constructor stops other classes from creating instances, so getInstance is the
	 * only way to reach the factory.
	 */
	private MenuViewFactory() {}

	//=========================================
	// CREATORS (SECONDARY MENU)
	//=========================================
	/**
	 * Create view.
	 * @param menuID : the menu ID of the view being created
	 * @param ctx : the builder object creating the view
	 * @return : a View object for menu menuID, or the home view if menuID is unknown
	 */
	public View createView(String menuID, BaseMenuButton.MenuButtonBuilder ctx) {
		// Every case assigns button and then breaks, and the default branch assigns it too. Java's
		// definite-assignment rule would reject the final return if any path left it unset.
		View button;

		// A switch on a String matches with hashCode and then equals, so matching is
		// case-sensitive: "Messages" or " 19" falls to default. A null menuID throws
		// NullPointerException here, before any case or the fallback is reached.
		switch (menuID) {
		case "1":
			// Each case creates a new item object, calls buildView with ctx and keeps only the
			// returned View. The item itself is not stored, so repeated calls never share item
			// state.
			button = new AddContactMenuItem().buildView(ctx);
			break;
		case "2":
			button = new AskQuestionMenuItem().buildView(ctx);
			break;
		case "3":
			button = new ExpoHallMenuItem().buildView(ctx);
			break;
		case "4":
			button = new EvaluationMenuItem().buildView(ctx);
			break;
		// The numeric ids have gaps: "5", "23", "27", "34", "38", "41", "49", "50", "94" to "96"
		// and "110" have no case. For example, "5" goes to the default branch and produces the
		// home item.
		case "6":
			button = new ExhibitorsButton().buildView(ctx);
			break;
		case "7":
			button = new CategoriesButton().buildView(ctx);
			break;
		case "8":
			button = new MakeContactButton().buildView(ctx);
			break;
		case "9":
			button = new AboutAppMenuItem().buildView(ctx);
			break;
		case "10":
			button = new BoothListItem().buildView(ctx);
			break;
		case "11":
			button = new TweetMenuItem().buildView(ctx);
			break;
		case "12":
			button = new SponsorsMenuItem().buildView(ctx);
			break;
		case "13":
			button = new SocialMenuItem().buildView(ctx);
			break;
		case "14":
			button = new SnapshotMenuItem().buildView(ctx);
			break;
		case "15":
			button = new SettingsButton().buildView(ctx);
			break;
		case "16":
			button = new ScanCodeMenuItem().buildView(ctx);
			break;
		case "17":
			button = new UniversalSearchItem().buildView(ctx);
			break;
		case "18":
			button = new ViewPhotosMenuItem().buildView(ctx);
			break;
		// The three labels are stacked with no statements between them, so "19", "42" and
		// "messages" all fall through to the same construction. This matches the ids held in
		// menuIds.
		case "19":
		case "42":
		case "messages":
			button = new MessagesMenuItem().buildView(ctx);
			break;
		case "20":
			button = new MapsMenuItem().buildView(ctx);
			break;
		case "21":
			button = new ItineraryItem().buildView(ctx);
			break;
		case "22":
			button = new PresentationListItem().buildView(ctx);
			break;
		case "24":
			button = new FavoriteItem().buildView(ctx);
			break;
		case "25":
			button = new HelpMenuItem().buildView(ctx);
			break;
		case "26":
			button = new SyncDataMenuItem().buildView(ctx);
			break;
		case "28":
			button = new AtAGlanceMenuItem().buildView(ctx);
			break;
		case "29":
			button = new NoHandoutMenuItem().buildView(ctx);
			break;
		case "30":
			button = new PostersItem().buildView(ctx);
			break;
		case "31":
			button = new FacebookMenuItem().buildView(ctx);
			break;
		case "32":
		// TweetMenuItem is also built for "11" and "62", so three numeric ids and one keyword all
		// give the same kind of view.
		case "twitter":
			button = new TweetMenuItem().buildView(ctx);
			break;
		case "33":
			button = new AuthorsMenuItem().buildView(ctx);
			break;
		case "35":
			button = new PosterHandoutMenuItem().buildView(ctx);
			break;
		case "36":
			button = new OldSlidesMenuItem().buildView(ctx);
			break;
		case "37":
			button = new SpeakersMenuItem().buildView(ctx);
			break;
		case "39":
			button = new LinkedInItem().buildView(ctx);
			break;
		case "40":
			button = new HappeningNowMenuItem().buildView(ctx);
			break;
		case "43":
			button = new ToDosMenuItem().buildView(ctx);
			break;
		case "44":
			button = new CoExhibitorItem().buildView(ctx);
			break;
		case "45":
			button = new AudienceResponseMenuItem().buildView(ctx);
			break;
		case "46":
			button = new PresentersItem().buildView(ctx);
			break;
		case "47":
			button = new WebsitePopupMenuItem().buildView(ctx);
			break;
		case "48":
			button = new FloorplanMenuItem().buildView(ctx);
			break;
		case "51":
			button = new DownloadPostersMenuItem().buildView(ctx);
			break;
		case "52":
			button = new HandoutMenuItem().buildView(ctx);
			break;
		case "53":
			button = new RateAppItem().buildView(ctx);
			break;
		case "54":
			button = new ViewPosterItem().buildView(ctx);
			break;
		case "55":
			button = new ScavengerHuntMenuItem().buildView(ctx);
			break;
		case "56":
			button = new LeaderboardItem().buildView(ctx);
			break;
		case "57":
			button = new TasksMenuItem().buildView(ctx);
			break;
		case "58":
			button = new GrabBagMenuItem().buildView(ctx);
			break;
		case "59":
			button = new SurveyMenuItem().buildView(ctx);
			break;
		case "60":
			button = new BrochureItem().buildView(ctx);
			break;
		case "61":
			button = new NewsButton().buildView(ctx);
			break;
		case "62":
			button = new TweetMenuItem().buildView(ctx);
			break;
		case "63":
			button = new DownloadSlidesItem().buildView(ctx);
			break;
		case "64":
			button = new PeopleListMenuItem().buildView(ctx);
			break;
		case "65":
			button = new MoreInfoMenuItem().buildView(ctx);
			break;
		// "65", "67" and "68" all build MoreInfoMenuItem with no id argument, so the item can only
		// tell them apart through ctx.
		case "66":
			button = new EmailMenuItem().buildView(ctx);
			break;
		case "67":
			button = new MoreInfoMenuItem().buildView(ctx);
			break;
		case "68":
			button = new MoreInfoMenuItem().buildView(ctx);
			break;
		case "69":
			button = new RestrictedWebsiteMenuItem().buildView(ctx);
			break;
		case "70":
			button = new PhoneOfficeMenuItem().buildView(ctx);
			break;
		case "71":
			button = new RequestInfoMenuItem().buildView(ctx);
			break;
		case "72":
			button = new ForwardInfoMenuItem().buildView(ctx);
			break;
		case "73":
			button = new MaterialsMenuItem().buildView(ctx);
			break;
		case "74":
			button = new PhoneCellMenuItem().buildView(ctx);
			break;
		case "75":
			button = new ViewSlidesItem().buildView(ctx);
			break;
		case "76":
			button = new ViewUpdatedSlidesItem().buildView(ctx);
			break;
		case "77":
			button = new ScheduleMenuItem().buildView(ctx);
			break;
		case "78":
			// AtAGlanceMenuItem is also reached by "28" and by the "ataglance" keyword.
			button = new AtAGlanceMenuItem().buildView(ctx);
			break;
		case "79":
			button = new MySummaryButton().buildView(ctx);
			break;
		case "80":
			button = new AddMeetingButton().buildView(ctx);
			break;
		case "81":
			button = new WebsiteMenuItem().buildView(ctx);
			break;
		case "82":
			button = new AlertsMenuItem().buildView(ctx);
			break;
		case "83":
			// This is the same class as "56", so both ids build a leaderboard view.
			button = new LeaderboardItem().buildView(ctx);
			break;
		case "84":
			button = new VisitedMenuItem().buildView(ctx);
			break;
		case "85":
			button = new VideoItem().buildView(ctx);
			break;
		case "86":
			button = new PersonalSummaryMenuItem().buildView(ctx);
			break;
		case "87":
			button = new NewTasksButton().buildView(ctx);
			break;
		case "88":
			button = new AllTasksMenuItem().buildView(ctx);
			break;
		case "89":
			button = new MyScheduleButton().buildView(ctx);
			break;
		case "90":
			button = new AudioSlidesMenuItem().buildView(ctx);
			break;
		case "91":
			button = new ShareButton().buildView(ctx);
			break;
		case "92":
			button = new TakeNotesGreyMenuItem().buildView(ctx);
			break;
		case "93":
			button = new TakeNotesMenuItem().buildView(ctx);
			break;
		case "97":
			button = new SpeakerTextMenuItem().buildView(ctx);
			break;
		case "98":
			button = new SpeakerReadyRoomMenuItem().buildView(ctx);
			break;
		case "99":
			button = new TwitterTimelineMenuItem().buildView(ctx);
			break;
		// These five ids share one case, so the id itself is passed to ExternalLinkItem to let it
		// tell "100" from "105". The id "102" is left out of this group on purpose and goes to
		// JanusItem, which also receives the id.
		case "100":
		case "101":
		case "103":
		case "104":
		case "105":
			button = new ExternalLinkItem(menuID).buildView(ctx);
			break;
		case "102":
			button = new JanusItem(menuID).buildView(ctx);
			break;
		case "106":
			// This builds HomeItem, a different class from the HomeMenuItem used as the fallback
			// in the default branch.
			button = new HomeItem().buildView(ctx);
			break;
		case "107":
			button = new FeedSearchMenuItem().buildView(ctx);
			break;
		case "108":
			button = new LocateBoothMenuItem2().buildView(ctx);
			break;
		case "109":
			// "108" and "109" build two different locate-booth classes, LocateBoothMenuItem2 and
			// LocateBoothMenuItem.
			button = new LocateBoothMenuItem().buildView(ctx);
			break;
		// "111" to "115" share BoothListItem with "10", and no id is passed, so the item is not
		// told which of the six ids selected it.
		case "111":
		case "112":
		case "113":
		case "114":
		case "115":
			button = new BoothListItem().buildView(ctx);
			break;
		// From here on, each keyword builds the same class as a numeric case. For example,
		// "sponsors" matches "12", "settings" matches "15", "datasynch" matches "26" and "news"
		// matches "61". The exception is "download", because DownloadMenuItem has no numeric id.
		case "sponsors":
			button = new SponsorsMenuItem().buildView(ctx);
			break;
		case "photos":
			button = new ViewPhotosMenuItem().buildView(ctx);
			break;
		case "social":
			button = new SocialMenuItem().buildView(ctx);
			break;
		case "datasynch":
			button = new SyncDataMenuItem().buildView(ctx);
			break;
		case "maps":
			button = new MapsMenuItem().buildView(ctx);
			break;
		case "news":
			button = new NewsButton().buildView(ctx);
			break;
		case "scan":
			button = new ScanCodeMenuItem().buildView(ctx);
			break;
		case "ataglance":
			button = new AtAGlanceMenuItem().buildView(ctx);
			break;
		case "tasks":
			button = new TasksMenuItem().buildView(ctx);
			break;
		case "snapshot":
			button = new SnapshotMenuItem().buildView(ctx);
			break;
		case "facebook":
			button = new FacebookMenuItem().buildView(ctx);
			break;
		case "download":
			button = new DownloadMenuItem().buildView(ctx);
			break;
		case "settings":
			button = new SettingsButton().buildView(ctx);
			break;
		default:
			// Unknown ids are only logged, not thrown. The ReportingException exists just to carry
			// the message, which ends with the id: "5" gives "Secondary Menu does not exist, using
			// home instead: 5".
			Crashlytics
					.logException(new ReportingException(
							"Secondary Menu does not exist, using home instead: "
									+ menuID));
			// The fallback still builds a real View from ctx, so callers get a usable home entry
			// instead of having to handle an unknown id themselves.
			button = new HomeMenuItem().buildView(ctx);
		}

		// The returned View is whatever the chosen item's buildView produced. The factory does not
		// change it or check it.
		return button;
	}

}
