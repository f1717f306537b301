/*
 * Profile edit body; numbers such as nationalityId and tagIds go as strings, while sex stays an
 * int.
 */
package com.cyvirex.android.entity;

/**
 * 修改发型师资料的请求
 */
public class ProfileUpdateRequest {
	public String stageName;
	public String phone;
	public String operateTime;
	public String employmentTime;
	public String selfIntr;
	public String birthDate;
	public String nationalityId;
	public String restTime;
	public String realName;
	public int sex;
	public String[] tagIds;
}
