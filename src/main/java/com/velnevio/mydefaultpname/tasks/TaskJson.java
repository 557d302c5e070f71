/*
 * Lombok @Data generates accessors, equals, hashCode and toString for this nested label, image and
 * logo structure, and every level is Serializable.
 */
package com.velnevio.mydefaultpname.tasks;

import java.io.Serializable;

import lombok.Data;

@Data
public class TaskJson implements Serializable{

	private TaskLabel labels;
	
	private TaskImage images;
	

	@Data
	public static class TaskImage implements Serializable{
		private TaskLogo logo;
	}
	
	@Data
	public static class TaskLabel implements Serializable{
		private String section;
		
		private String leaderBoard;
	}
	
	@Data
	public static class TaskLogo implements Serializable{
		private String imageName;
	}

}
