package com.velnevio.mydefaultpname.reporting;

import com.velnevio.mydefaultpname.EventScribeApplication;

import java.util.HashMap;
import java.util.List;

public class ReportingRecorder {

	/**
	 * LogData rows are inserted every time. Other types keep one row per event, dataId and type,
	 * and count their records in extraData. After three records of one item, extraData is "3".
	 */
	public void record(ReportingData reportingData) {

		ReportingDao dao = new ReportingDao(EventScribeApplication.getInstance());
		//We insert each log item into the table.
		if(ReportingData.LOG_DATA_TYPE.equals(reportingData.getDataType())){
			dao.create(reportingData);
		}
		else{
			//Create query map
			HashMap<String, String> logItem = new HashMap<String, String>();
			logItem.put("appEventID", reportingData.getAppEventID());
			logItem.put("dataId", reportingData.getDataId());
			logItem.put("dataType", reportingData.getDataType());

			//We need to check and see if we have an existing item for the appEventID, the ID and the data type
			List<ReportingData> today = dao.findByFields(logItem);

			//If we don't have an existing item then we need to insert it
			if (today.size() == 0) {
				//We want to see how many times we've saved an item.  We keep track here
				reportingData.setExtraData("1");

				//Now save
				dao.create(reportingData);
			}
			//We already have a value in the DB.  We need to increment the counter.
			else {

				//We select the first item
				ReportingData data = today.get(0);

				//Find the number of times we've saved this item
				int viewCount = Integer.parseInt(data.getExtraData());

				//Increment the counter
				viewCount++;

				//Update the extra data
				data.setExtraData(viewCount + "");

				//Commit to the DB
				dao.update(data);
			}
		}

	}

}
