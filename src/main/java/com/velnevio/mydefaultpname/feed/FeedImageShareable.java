/*
 * Adapts a FeedData item to the ShareableImpl sharing contract used by FeedImageActivity. Its ids
 * come from the feed item, and the shared file is the cached copy of the feed photo. The tweet
 * extra is the configured hashtag, and every other text field it returns is empty.
 */
package com.velnevio.mydefaultpname.feed;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.bitly.BitlyData;
import com.velnevio.mydefaultpname.bitly.ShareableImpl;
import com.velnevio.mydefaultpname.images.ImageCache;

import java.io.File;

public class FeedImageShareable extends ShareableImpl {

  // data
  private FeedData feedData = null;

  public FeedImageShareable(FeedData feed) {
    feedData = feed;
  }

  @Override
  public String getAppEventId() {
    return feedData.getAppEventID();
  }

  @Override
  public String getDataId() {
    return feedData.getGuid();
  }

  @Override
  public File getShareFile() {
    return ImageCache.getCachedFile(feedData.getPhoto());
  }

  @Override
  public String getEmailSubject() {
    return "";
  }

  @Override
  public String getEmailBody() {
    return "";
  }

  @Override
  public String getTweetExtra() {
    // Throws if the application config has not been loaded yet.
    return EventScribeApplication.getConfigInfo().getTwitterHashtag();
  }

  @Override
  public String getFacebookExtra() {
    return "";
  }

  @Override
  public boolean hasFacebookImage() {
    return true;
  }

  @Override
  public String getDataType() {
    return "notAvailable";
  }

  @Override
  public boolean hasPhotoRoll() {
    return true;
  }

  /**
   * Bitly data is ignored for feed images.
   */
  @Override
  public void setBitlyData(BitlyData data) {

  }
}
