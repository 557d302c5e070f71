package com.velnevio.mydefaultpname.actionbar.fragments;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/** A retained Fragment that runs an AsyncTask when it is created and reports the task's progress to the host Activity.
  * It should be used for long running tasks that need to interact with the UI once they have completed.
  * 
  * The host Activity must implement the TaskCallbacks interface.
 */
public class AsyncFragment extends Fragment {

	/**
	 * TaskCallbacks interface that an implementing class should use to handle asynchronous responses.
	 */
	public static interface TaskCallbacks {
		public void doInBackground2();
		public void onProgressUpdate2(int percent);
		public void onCancelled2();
		public void onPostExecute2();
		public void onPreExecute2();
	}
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
	
    public AsyncFragment() {
		// Required empty public constructor
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Fails at attach time instead of at the first callback. Every host Activity must
		// implement TaskCallbacks.
		if (!(activity instanceof TaskCallbacks)) {
			throw new IllegalStateException("Activity must implement the TaskCallbacks interface.");
        }
		// Reassigned on every attach, so after a rotation the callbacks reach the new Activity,
		// not the destroyed one.
		callbacks = (TaskCallbacks) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Retained so the fragment, and the task it holds, outlive configuration changes.
		setRetainInstance(true);
		// Guards against starting a second task while one is still running.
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
			// cancel(false) does not interrupt doInBackground2. That call runs to the end, and
			// then onCancelled2 is delivered instead of onPostExecute2.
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
	

	/**
	 * Implementation of AsyncTask that delegates most operations to the associated callbacks
	 */
    private class TaskRunner extends AsyncTask<Void, Integer, Void> {

    	@Override
		protected Void doInBackground(Void... arg0) {
			 // Runs on a background thread, so the callback must not touch views.
			 callbacks.doInBackground2();
			return null;
		}

    	@Override
		protected void onCancelled() {
    		callbacks.onCancelled2();
    		// Clearing the flag on cancel or completion lets a later onCreate start a new task.
    		AsyncFragment.this.taskRunning = false;
		}

		@Override
		protected void onPostExecute(Void result) {
			callbacks.onPostExecute2();
			AsyncFragment.this.taskRunning = false;
		}

		@Override
		protected void onPreExecute() {
			callbacks.onPreExecute2();
			AsyncFragment.this.taskRunning = true;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			// Only the first progress value is forwarded, so progress must be published with at
			// least one value.
			callbacks.onProgressUpdate2(values[0]);
		}
    }
}
