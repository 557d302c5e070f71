/*
 * Supplies the sharing text, subject and image for one poster. Email gets an HTML body made of the
 * title, a presenter line and the abstract. The Facebook and tweet extras use the configured
 * poster share text, and tweets also add the hashtag. A shortened link set through setBitlyData is
 * added to those extras only when share URLs are not suppressed and the link is present and not
 * empty or zero.
 */
package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.bitly.BitlyData;
import com.velnevio.mydefaultpname.bitly.ShareableImpl;
import com.velnevio.mydefaultpname.images.ImageCache;
import util.text.builder.helper.TextBuilder;

import java.io.File;

public class PosterShareable extends ShareableImpl {

    private static final long serialVersionUID = -6375338106930833390L;
    /**
     * Set in the constructor. Every other method reads from it, so a null poster fails on first
     * use.
     */
    private PosterData poster = null;
    private BitlyData bitlyData = null;
    private boolean suppressShareUrl;

    public PosterShareable(PosterData poster, boolean suppressShareUrl) {
        this.poster = poster;
        this.suppressShareUrl = suppressShareUrl;
    }

    @Override
    public String getAppEventId() {
        return poster.getAppEventID();
    }

    @Override
    public String getDataId() {
        return poster.getPosterID();
    }

    @Override
    public boolean hasPhotoRoll() {
        return true;
    }

    @Override
    public String getEmailBody() {
        // The presenter line is the name, followed by ", position" and " - organization" when
        // those have text. For example, name A, empty position and organization B give "A - B".
        StringBuilder presenterNameBuffer = new StringBuilder(poster.getPosterPresenterName());
        if (AppUtils.hasText(poster.getPosterPresenterPosition())) {
            presenterNameBuffer.append(", ");
            presenterNameBuffer.append(poster.getPosterPresenterPosition());
        }
        if (AppUtils.hasText(poster.getPosterPresenterOrganization())) {
            presenterNameBuffer.append(" - ");
            presenterNameBuffer.append(poster.getPosterPresenterOrganization());
        }


        // The title and abstract are inserted unescaped, so any HTML they contain is rendered as
        // markup in the email body.
        return TextBuilder.startWith(
                "<body><p><b><center>")
                .append(poster.getPosterTitle())
                .append("</center></b></p><p>")
                .append(presenterNameBuffer.toString())
                .append("</p><p>")
                .append(poster.getPosterAbstract())
                .append("</p></body>")
                .toString();
    }

    @Override
    public String getEmailSubject() {
        return poster.getPosterTitle();
    }

    @Override
    public String getDataType() {
        return "PosterData";
    }

    @Override
    public String getFacebookExtra() {
        String twitterText = EventScribeApplication.getConfigInfo().getTwitterTextPoster();
        if (!suppressShareUrl && bitlyData != null && !AppUtils.isEmptyOrZero(bitlyData.getBitlyUrl())) {
            return TextBuilder.startWith(twitterText, " ").append(bitlyData.getBitlyUrl()).append(" ").toString();
        }
        return TextBuilder.join(twitterText, " ");
    }

    @Override
    public boolean hasFacebookImage() {
        return false;
    }

    @Override
    public File getShareFile() {
        // Uses the same cached-image lookup as the poster screen, so the shared file is the image
        // that screen displays.
        return ImageCache.getCachedFile(poster
                .getFilenameURL(EventScribeApplication.getAccountDetails(),
                        null, null, EventScribeApplication.getAccountDetails().getPosterQuality(), false));
    }

    @Override
    public String getTweetExtra() {
        String twitterHashTag = EventScribeApplication.getConfigInfo().getTwitterHashtag();
        String twitterText = EventScribeApplication.getConfigInfo().getTwitterTextPoster();
        if (!suppressShareUrl && bitlyData != null && !AppUtils.isEmptyOrZero(bitlyData.getBitlyUrl())) {
            return TextBuilder.startWith(twitterText, " ").append(bitlyData.getBitlyUrl()).append(" ")
                    .append(twitterHashTag).append(" ").toString();
        }
        // For example, text "T" and hashtag "#h" give "T #h " with a trailing space, matching the
        // layout of the linked form.
        return twitterText + " " + twitterHashTag + " ";
    }

    @Override
    public void setBitlyData(BitlyData bitlyData) {
        this.bitlyData = bitlyData;
    }
}
