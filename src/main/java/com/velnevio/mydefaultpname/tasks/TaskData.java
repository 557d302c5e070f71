/*
 * Holds one task as an ORMLite-mapped row, with every column kept as a String and a foreign
 * reference to its AchievementData that is loaded together with the task. The class is
 * Serializable, so a whole task can travel as an intent extra, as TaskDisplayActivity reads it.
 * Answer options build up into one "@@@"-joined string through setAnsOption. Two message builders
 * turn the timer column into retry text from a string resource, one of them prefixed by configured
 * task text. Getters and setters only move values; they do no parsing or checks.
 */
package com.velnevio.mydefaultpname.tasks;

import android.content.Context;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.tasks.achievements.AchievementData;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class TaskData implements Serializable {

	/**
	 * The three scan-mode values are Strings because they are compared with the String QRScanMode
	 * column, not with numbers.
	 */
	public static final String NO_QR_SCAN = "0";
	public static final String ALWAYS_SCAN = "1";
	public static final String SCAN_ONCE = "2";

	/**
	 * id=true makes this the primary key, so ORMLite save and queryForId find the row by this
	 * value.
	 */
	@DatabaseField(columnName="id", id=true)
	private String id = null;
	
	/**
	 * canBeNull=false means a row cannot be stored without an event ID; TaskDisplayActivity totals
	 * scores by querying on this column.
	 */
	@DatabaseField(columnName="appEventID", canBeNull=false)
	private String appEventID = null;
	
	@DatabaseField(columnName="appClientID", canBeNull=false)
	private String appClientID = null;
	
	@DatabaseField(columnName="exid")
	private String exid = null;
	
	@DatabaseField(columnName="level")
	private String level = null;
		
	@DatabaseField(columnName="group")
	private String group = null;
	
	@DatabaseField(columnName="order")
	private String order = null;
	
	@DatabaseField(columnName="tType")
	private String tType = null;
	
	@DatabaseField(columnName="logo")
	private String logo = null;
	
	@DatabaseField(columnName="points")
	private String points = null;
	
	@DatabaseField(columnName="timer")
	private String timer = null;
	
	@DatabaseField(columnName="title")
	private String title = null;
	
	@DatabaseField(columnName="QRScanMode")
	private String QRScanMode = null;
			
	@DatabaseField(columnName="isNewFlag")
	private String isNewFlag = null;
	
	@DatabaseField(columnName="instructions")
	private String instructions = null;
	
	@DatabaseField(columnName="question")
	private String question = null;
	
	@DatabaseField(columnName="answers")
	private String answers = null;
	
	@DatabaseField(columnName="correct")
	private String correct = null;

	/**
	 * Only the achievement's id is stored in this table; foreignAutoRefresh loads the full
	 * AchievementData whenever a task is read, so getAchievement().getStatus() works on queried
	 * tasks.
	 */
	@DatabaseField(foreign=true, foreignAutoRefresh=true)
	private AchievementData achievement = null;

	/**
	 * The starting value "0" is set both on the Java object and as the column default.
	 */
	@DatabaseField(columnName="scanned", defaultValue="0")
	private String scanned = "0";

	/**
	 * TaskDisplayActivity writes SystemClock.elapsedRealtime(), as a String, into this column
	 * after a wrong answer.
	 */
	@DatabaseField(columnName="failedTime", defaultValue="0")
	private String failedTime = null;
	
	@DatabaseField(columnName="hideTitle")
	private String hideTitle = null;
	
	
	public AchievementData getAchievement() {
		return achievement;
	}

	public String getAnswers() {
		return answers;
	}

	public String getAppClientID() {
		return appClientID;
	}

	public String getAppEventID() {
		return appEventID;
	}

	public String getCorrect() {
		return correct;
	}


	public String getExid() {
		return exid;
	}


	public String getFailedTime() {
		return failedTime;
	}


	public String getGroup() {
		return group;
	}


	public String getId() {
		return id;
	}


	public String getInstructions() {
		return instructions;
	}


	public String getIsNewFlag() {
		return isNewFlag;
	}


	public String getLevel() {
		return level;
	}


	public String getLogo() {
		return logo;
	}


	public String getOrder() {
		return order;
	}


	public String getPoints() {
		return points;
	}


	public String getQRScanMode() {
		return QRScanMode;
	}


	public String getQuestion() {
		return question;
	}


	public String getScanned() {
		return scanned;
	}


	public String getTType() {
		return tType;
	}
	
	/**
	 * Parses timer with Long.valueOf, so a null or non-numeric timer throws NumberFormatException.
	 * For timer "30" the retry-time resource is formatted with "30"; for "0" or a negative value
	 * the result is "".
	 */
	public String getTaskErrorString(ConfigInfo configInfo, 
			Context context) {
		String errorString = "";
		
		Long timer = Long.valueOf(this.getTimer());
		if (timer > 0){
			errorString = String.format(context.getString(R.string.scavengerhunt_retry_time), timer.toString());
		}
		
		return errorString;
	}


	public String getTimer() {
		return timer;
	}


	public String getTitle() {
		return title;
	}


	/**
	 * Builds the same retry text as getTaskErrorString, then puts tasks-text field 11 in front of
	 * it. With timer "0" only field 11 is returned. A null or non-numeric timer throws before any
	 * text is built.
	 */
	public String getWrongAnswerErrorString(ConfigInfo configInfo, 
			Context context) {
		String errorString = "";
		
		Long timer = Long.valueOf(this.getTimer());
		if (timer > 0){
			errorString = String.format(context.getString(R.string.scavengerhunt_retry_time), timer.toString());
		}
		// The configured tasks text is parsed into a new TaskTextItem on every call.
		TaskTextItem textItems = new TaskTextItem(configInfo.getTasksText());
		
		return textItems.getField(11) + errorString;
	}
	
	/**
	 * True only when AppUtils.isYesValue accepts the stored hideTitle string.
	 */
	public boolean hideTitle(){
		return AppUtils.isYesValue(hideTitle);
	}


	public void setAchievement(AchievementData achievement) {
		this.achievement = achievement;
	}

	// answer options are stored as one string separated by "@@@"
	public void setAnsOption(String ansOption) {
		// The hasText check keeps a separator off the front: null plus "A" gives "A", then "B"
		// gives "A@@@B". An option that itself contains "@@@" splits into two buttons when
		// displayed.
		if (AppUtils.hasText(getAnswers())){
			setAnswers(getAnswers() + "@@@" + ansOption);
		}else{
			setAnswers(ansOption);
		}
	}
	
	
	public void setAnswers(String answers) {
		this.answers = answers;
	}


	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}


	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}


	public void setCorrect(String correct) {
		this.correct = correct;
	}


	
	public void setExid(String exid) {
		this.exid = exid;
	}


	public void setFailedTime(String failedTime) {
		this.failedTime = failedTime;
	}


	public void setGroup(String group) {
		this.group = group;
	}


	public void setHideTitle(String hideTitle) {
		this.hideTitle = hideTitle;
	}


	public void setId(String id) {
		this.id = id;
	}


	public void setInstructions(String instructions) {
		this.instructions = instructions;
	}


	public void setIsNewFlag(String isNewFlag) {
		this.isNewFlag = isNewFlag;
	}


	public void setLevel(String level) {
		this.level = level;
	}


	public void setLogo(String logo) {
		this.logo = logo;
	}


	public void setOrder(String order) {
		this.order = order;
	}


	public void setPoints(String points) {
		this.points = points;
	}


	/**
	 * The parameter name differs from the field in case, so the assignment needs no "this.".
	 */
	public void setQRScanMode(String qRScanMode) {
		QRScanMode = qRScanMode;
	}


	public void setQuestion(String question) {
		this.question = question;
	}


	public void setScanned(String scanned) {
		this.scanned = scanned;
	}


	public void setTType(String tType) {
		this.tType = tType;
	}


	public void setTimer(String timer) {
		this.timer = timer;
	}


	public void setTitle(String title) {
		this.title = title;
	}

	
	/**
	 * Lists every column in declaration order; the achievement is printed through its own
	 * toString.
	 */
	@Override
	public String toString() {
		return new StringBuilder("TaskData{id='").append(id).append('\'')
				.append(", appEventID='").append(appEventID).append('\'')
				.append(", appClientID='").append(appClientID).append('\'')
				.append(", exid='").append(exid).append('\'')
				.append(", level='").append(level).append('\'')
				.append(", group='").append(group).append('\'')
				.append(", order='").append(order).append('\'')
				.append(", tType='").append(tType).append('\'')
				.append(", logo='").append(logo).append('\'')
				.append(", points='").append(points).append('\'')
				.append(", timer='").append(timer).append('\'')
				.append(", title='").append(title).append('\'')
				.append(", QRScanMode='").append(QRScanMode).append('\'')
				.append(", isNewFlag='").append(isNewFlag).append('\'')
				.append(", instructions='").append(instructions).append('\'')
				.append(", question='").append(question).append('\'')
				.append(", answers='").append(answers).append('\'')
				.append(", correct='").append(correct).append('\'')
				.append(", achievement=").append(achievement)
				.append(", scanned='").append(scanned).append('\'')
				.append(", failedTime='").append(failedTime).append('\'')
				.append(", hideTitle='").append(hideTitle).append('\'')
				.append('}')
				.toString();
	}
	
	
	
	
}
