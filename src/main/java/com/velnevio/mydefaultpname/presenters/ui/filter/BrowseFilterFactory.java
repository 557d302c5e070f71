/*
 * Maps a browse option code to the list controller for that option. Code "0" gives the plain
 * speaker list. The other listed codes wrap that list in a list of organization, country, state,
 * city or credential values, and picking a value hands a query on to the speaker list.
 */
package com.velnevio.mydefaultpname.presenters.ui.filter;

import com.velnevio.mydefaultpname.account.RoleChecker;
import com.velnevio.mydefaultpname.presenters.PresenterRepository;
import com.velnevio.mydefaultpname.recycler.SectionedListController;
import com.velnevio.mydefaultpname.reporting.ReportingException;
import com.crashlytics.android.Crashlytics;

public class BrowseFilterFactory {
  private PresenterRepository repository;
  private final RoleChecker account;
  private String appEventId;

  public BrowseFilterFactory(PresenterRepository repository,
                             RoleChecker account, String appEventId) {
    this.repository = repository;
    this.account = account;
    this.appEventId = appEventId;
  }

  /**
   * Creates the list controller for a browse filter option, or null when the option is unknown.
   */
  public SectionedListController createFilter(String filterString,
      String menuName) {

    // The speaker list is built for every code and becomes the delegate of any wrapper; menuName
    // becomes its sortFilter, which decides what a tapped speaker opens.
    SectionedListController controller =
        new AllSpeakersFilter(repository, appEventId, account, menuName);

    switch (filterString) {
      case "8":
        controller = new OrganizationFilter(controller, appEventId);
        break;

      case "1":
        controller = new CountryFilter(controller, appEventId);
        break;

      case "2":
        controller = new StateFilter(controller, appEventId);
        break;

      case "4":
        controller = new CityFilter(controller, appEventId);
        break;

      case "16":
        controller = new CredentialsFilter(controller, appEventId);
        break;

      case "0":
        break;

      default:
        // This filter does not exist
        Crashlytics.logException(
            new ReportingException("Browse Speakers Filter does not exist: "
                + filterString));
        return null;
    }

    return controller;
  }

}
