package com.velnevio.mydefaultpname.container;

import com.velnevio.mydefaultpname.AppUtils;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * ContainerInfo stores the settings.
 */
public class ContainerInfo implements Serializable {

	/**
	 * Generated serial ID
	 */
	private static final long serialVersionUID = 7922206465033016477L;

	/**
	 * Field indicating the database ID.
	 */
	@DatabaseField(generatedId = true, columnName="id")
	private long id;
	
	/**
	 * Field indicating the database mapping for the title.
	 */
	@DatabaseField(columnName="title")
	private String title = null;
	
	/**
	 * Field indicating the database mapping for the filters.
	 */
	@DatabaseField(columnName="filters")
	private String filters = null;

	/**
	 * Field indicating the database mapping.
	 */
	@DatabaseField(columnName="appID")
	private String appID = null;
	/**
	 * Field indicating the database mapping.
	 */
	@DatabaseField(columnName="appVersion")
	private String appVersion = null;
	/**
	 * Field indicating the database mapping.
	 */
	@DatabaseField(columnName="portBanner")
	private String portBanner = null;
	/**
	 * Field indicating the database mapping.
	 */
	@DatabaseField(columnName="landBanner")
	private String landBanner = null;
	
	/**
	 * Field indicating the database mapping.
	 */
	@DatabaseField(columnName="isContainerOverridden")
	private String isContainerOverridden = null;

	/**
	 * Field indicating the database mapping for the containers.
	 */
	@DatabaseField(columnName="containers")
	private String containers = null;
	
	/**
	 * Field indicating the database mapping for the containers' json object.
	 */
	@DatabaseField(columnName="jsonMenu")
	private String json = null;
	/**
	 * Field indicating the database mapping for the containers' json object.
	 */
	@DatabaseField(columnName="jsonMenuTesting")
	private String jsonTesting = null;
	
	
	/**
	 * Field indicating the database mapping for the refresh time.
	 */
	@DatabaseField(columnName="refreshTime")
	private String refreshTime = null;


	/**
	 * Field indicating the database mapping for the container event ID.
	 */
	@DatabaseField(columnName="containerEventId")
	private String containerEventId = null;

	
	/**
	 * Container type indicator "ALL"
	 */
	public static final int ALL = 1;
	
	/**
	 * Container type indicator "YEAR"
	 */
	public static final int YEAR = 2;
	
	/**
	 * Container type indicator "TOPIC"
	 */
	public static final int TOPIC = 3;
	
	/**
	 * Container type indicator "AUDIENCE"
	 */
	public static final int AUDIENCE = 4;
	
	/**
	 * Container type indicator "MYEVENTS"
	 */
	public static final int MY_EVENTS = 5;



	/**
	 * ContainerService and ContainerTileWallActivity look rows up by this column, using the id
	 * from the "containerEventIdExtra" intent extra.
	 */
	public String getContainerEventId() {
		return containerEventId;
	}
	public void setContainerEventId(String containerEventId) {
		this.containerEventId = containerEventId;
	}
	/**
	 * Returns the database ID.
	 * @return the database ID
	 */
	public long getId() {
		return id;
	}

	/**
	 * Set the database ID.
	 * @param id the database ID
	 */
	public void setId(long id) {
		// The database generates the id on create (generatedId). Calling this is only needed to
		// point the object at an existing row.
		this.id = id;
	}

	/**
	 * Returns the title.
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Set the title.
	 * @param title the title
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Returns the filters.
	 * @return the filters
	 */
	public String getFilters() {
		return filters;
	}

	/**
	 * Set the filters.
	 * @param filters the filters string
	 */
	public void setFilters(String filters) {
		this.filters = filters;
	}

	public String getAppID() {
		return appID;
	}
	public void setAppID(String appID) {
		this.appID = appID;
	}

	public String getAppVersion() {
		return appVersion;
	}
	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getPortBanner() {
		return portBanner;
	}
	public void setPortBanner(String portBanner) {
		this.portBanner = portBanner;
	}

	public String getLandBanner() {
		return landBanner;
	}
	public void setLandBanner(String landBanner) {
		this.landBanner = landBanner;
	}

	public void setIsContainerOverridden(String isContainerOverridden) {
		this.isContainerOverridden = isContainerOverridden;
	}
	/**
	 * The flag is stored as a string. This returns true only for values AppUtils.isYesValue
	 * accepts.
	 */
	public boolean isContainerOverridden() {
		return AppUtils.isYesValue(isContainerOverridden);
	}

	/**
	 * Returns the containers.
	 * @return the containers
	 */
	public String getContainers() {
		return containers;
	}

	/**
	 * Set the containers.
	 * @param containers the containers
	 */
	public void setContainers(String containers) {
		this.containers = containers;
	}

	/**
	 * Returns the json.
	 * @return the json
	 */
	public String getJson() {
		// This is layout JSON for a HomeScreenGrid. ContainerTileWallActivity reads jsonTesting
		// instead when it has text and the testing setting is on.
		return json;
	}

	/**
	 * Set the json.
	 * @param json the json
	 */
	public void setJson(String json) {
		this.json = json;
	}

	/**
	 * Returns the jsonTesting.
	 * @return the jsonTesting
	 */
	public String getJsonTesting() {
		return jsonTesting;
	}

	/**
	 * Set the jsonTesting.
	 * @param jsonTesting the jsonTesting
	 */
	public void setJsonTesting(String jsonTesting) {
		this.jsonTesting = jsonTesting;
	}

	/**
	 * Returns the refresh time.
	 * @return the refresh time
	 */
	public String getRefreshTime() {
		return refreshTime;
	}

	/**
	 * Set the refresh time.
	 * @param refreshTime the refresh time
	 */
	public void setRefreshTime(String refreshTime) {
		this.refreshTime = refreshTime;
	}

	
	/**
	 * Returns the filter map of filter IDs and names
	 * @return LinkedHashMap&lt;String&#44; String&gt;
	 */
	public LinkedHashMap<String, String> getFilterMap() {
		// Reads filters as a comma-separated list in which each integer token is an ID and the
		// token after it is that ID's name. Tokens are trimmed. For example, "12, Keynote, x,
		// 7,Workshops" gives {12=Keynote, 7=Workshops} in that order, and "x" is skipped. Requires
		// filters to be non-null, since split is called on it directly.
		LinkedHashMap<String, String> filterMap = new LinkedHashMap<String, String>();
		
        String[] arrTemp = filters.split(",");
        for (int i = 0; i < arrTemp.length; i++) {
        	try {
        		// A token that parses as an int becomes a key, even if it was the name of the
        		// previous ID. So "1,2,3" yields {1=2, 2=3}. Numbers outside int range count as
        		// names and are skipped.
        		Integer.parseInt(arrTemp[i].trim());
        		filterMap.put(arrTemp[i].trim(), arrTemp[i+1].trim());
        	} catch (NumberFormatException num) {
        		continue;
        	} catch (ArrayIndexOutOfBoundsException e) {
        		// An ID in the last position has no name after it. The index overflow ends the
        		// loop, so that ID is left out.
        		break;
        	}
        }
        
        return filterMap;		
	}	
}
