/*
 * Single entry point to the stored Janus config. JanusJsonRepository holds the database row, and
 * JanusApiClient holds the full JSON response with labels and menus. save writes both,
 * getJanusJson reads the row and restores labels from the response, clear removes both, and
 * buildSearchQuery turns search text into QueryParams for the event list.
 */
package com.velnevio.mydefaultpname.janus;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.database.QueryParams;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Reads and writes the stored Janus config (the event finder's colours, labels and menus) and
 * builds the event list queries from it.
 */
@Singleton
public class JanusConfigProvider
{
    private final JanusJsonRepository repository;
    private final JanusApiClient apiClient;

    @Inject
    public JanusConfigProvider(JanusJsonRepository repository, JanusApiClient apiClient)
    {
        this.repository = repository;
        this.apiClient = apiClient;
    }

    /**
     * Returns the stored config, or null when none was downloaded yet. Labels and menus are not
     * columns, so they are restored from the stored response.
     */
    public JanusJson getJanusJson()
    {
        List<JanusJson> rows = repository.queryAll();
        if (rows == null || rows.isEmpty())
        {
            return null;
        }
        // Only the first row returned is used.
        JanusJson janusJson = rows.get(0);
        // Missing labels are restored from the stored response. If that is absent, unreadable or
        // has no labels, an empty list is set, so the result never has null labels.
        if (janusJson.getLabels() == null)
        {
            JanusJson response = apiClient.restoreResponse();
            if (response != null && response.getLabels() != null)
            {
                janusJson.setLabels(response.getLabels());
            }
            else
            {
                janusJson.setLabels(new ArrayList<JanusLabel>());
            }
        }
        return janusJson;
    }

    /**
     * Stores a downloaded config. The main menu is serialized into its column first.
     */
    public void save(JanusJson janusJson)
    {
        // The menu goes into its column before the row is written; the full object is then also
        // kept as JSON, which is where labels come back from.
        janusJson.convertJsonMenu();
        repository.save(janusJson);
        apiClient.storeResponse(janusJson);
    }

    /**
     * Removes every stored config row and the stored response.
     */
    public void clear()
    {
        // The stored response is removed as well, so getJanusJson cannot restore labels from an
        // earlier config.
        for (JanusJson janusJson : repository.queryAll())
        {
            repository.delete(janusJson);
        }
        apiClient.clear();
    }

    /**
     * Query for the event list: with search text, apps whose name, client, city, state or country
     * contains it; ordered by start date.
     */
    public QueryParams buildSearchQuery(CharSequence query)
    {
        QueryParams params = new QueryParams();
        // With null or empty text no condition is added, so every app is returned. With "Bos", all
        // five columns get a like-condition, and an app in Boston matches through city.
        if (AppUtils.hasText(query))
        {
            String text = query.toString();
            params.orLike("event", text);
            params.orLike("client", text);
            params.orLike("city", text);
            params.orLike("state", text);
            params.orLike("country", text);
        }
        params.orderBy("start");
        return params;
    }
}
