package com.velnevio.mydefaultpname.actionbar.fragments;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/** 
 * A retained Fragment that runs a download task and reports it to the host Activity through TaskCallbacks.
 */
public class DownloadFragment extends Fragment {

	/**
	 * Callback object for implement asynchronous call handling.
	 */
    private TaskCallbacks callbacks;
    
    /** 
     * AsyncTask implementation that delegates most of its implementation the the associated callbacks
     */
    private TaskRunner task;
    
    /**
     * Semaphore that indicates if the task is running or has been stopped. Used to reduce complexity when pressing back.
     * onDestroy will get called if there is a rotation change or on pressing back. When this boolean is set, we know to kill the AsynchTask.
     */
    private boolean taskRunning;
	
    public DownloadFragment() {
		// Required empty public constructor
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (!(activity instanceof TaskCallbacks)) {
			throw new IllegalStateException("Activity must implement the TaskCallbacks interface.");
        }
		// Updated on each attach so that results go to the current Activity after a rotation.
		callbacks = (TaskCallbacks) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Retained across configuration changes, so the download is not restarted when the screen
		// rotates.
		setRetainInstance(true);
		if (!taskRunning) {
			task = new TaskRunner();
			task.execute();
			taskRunning = true;
		}
	}

	@Override
	public void onDestroy() { 
		super.onDestroy();
		if (taskRunning) {
			// The background work is not interrupted. Once doInBackground3 returns, onCancelled3
			// is called instead of onPostExecute3.
			task.cancel(false);
			task = null;
			taskRunning = false;
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
    public void onStop()  {
        super.onStop();
    }
	
	public static interface TaskCallbacks {
		public void doInBackground3();
		public void onProgressUpdate3(int percent);
		public void onCancelled3();
		public void onPostExecute3();
		public void onPreExecute3();
	}

    private class TaskRunner extends AsyncTask<Void, Integer, Void> {

    	@Override
		protected Void doInBackground(Void... arg0) {
			 // Called off the main thread. UI work belongs in the pre-execute, progress or
			 // post-execute callbacks.
			 callbacks.doInBackground3();
			return null;
		}

    	@Override
		protected void onCancelled() {
			callbacks.onCancelled3();
			// Reset on both cancel and normal completion, so the running flag never stays true
			// after the task ends.
			DownloadFragment.this.taskRunning = false;
		}

		@Override
		protected void onPostExecute(Void result) {
			callbacks.onPostExecute3();
			DownloadFragment.this.taskRunning = false;
		}

		@Override
		protected void onPreExecute() {
			callbacks.onPreExecute3();
			DownloadFragment.this.taskRunning = true;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			callbacks.onProgressUpdate3(values[0]);
		}
    }
}
