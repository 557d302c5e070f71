package com.velnevio.mydefaultpname.container;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.network.NetworkRequest;
import com.velnevio.mydefaultpname.utils.ShareHelper;
import com.velnevio.mydefaultpname.xml.download.XmlDownloaderRegistry;

/**
 * Downloads a container's info by ID and hands it to a
 * {@link ContainerXmlParser} to be stored.
 */
public class ContainerInfoDownloadTask implements NetworkRequest {

    /**
     * Null until the constructor runs. It stays null if a null ID is passed in, and is then sent
     * as the text "null" in the query.
     */
    private String containerId = null;

    /**
     * Constructor, takes the container to download
     *
     * @param containerId the ID of the container being downloaded
     */
    public ContainerInfoDownloadTask(String containerId) {
        this.containerId = containerId;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean execute() {
        ContainerXmlParser parser = new ContainerXmlParser(
                EventScribeApplication.getInstance(),
                containerId
        );

        // The ID goes into the query exactly as given, with no URL encoding. The screen size
        // bucket is sent as the h parameter.
        String url = String.format(
                "https://www.container-host.example/app/containers/ContainerInfo2019-01.asp?ContainerID=%s&h=%s&source=android",
                containerId,
                ShareHelper.getScreenSizeBucket());
        // Returns whatever the chosen downloader reports. The parser stores the data itself as it
        // reads.
        return XmlDownloaderRegistry.getInstance()
                .getDownloader(url)
                .parse(url, parser);
    }
}
