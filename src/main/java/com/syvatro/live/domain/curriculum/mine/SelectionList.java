/*
 * Gson model for the filter options: lists of grades, genres and subjects. Unlike most of the
 * other curriculum models it has no isWrong check. Each getter replaces a null list with an empty
 * one that it keeps, so later calls return the same instance and edits to it persist.
 */
package com.syvatro.live.domain.curriculum.mine;

import com.google.gson.annotations.SerializedName;
import com.syvatro.live.domain.user.Subject;

import java.util.ArrayList;

public class SelectionList {
	@SerializedName("gradeList")
	private ArrayList<CurriculumGrade> mGrades;
	@SerializedName("genreList")
	private ArrayList<CurriculumGenre> mGenres;
	@SerializedName("subjectList")
	private ArrayList<Subject> mSubjects;

	public ArrayList<CurriculumGenre> getGenres() {
		if(mGenres == null){
			mGenres = new ArrayList<>();
		}
		return mGenres;
	}

	public ArrayList<CurriculumGrade> getGrades() {
		if(mGrades == null){
			mGrades = new ArrayList<>();
		}
		return mGrades;
	}

	public ArrayList<Subject> getSubjects() {
		if(mSubjects == null){
			mSubjects = new ArrayList<>();
		}
		return mSubjects;
	}

	public void setGenres(ArrayList<CurriculumGenre> genres) {
		this.mGenres = genres;
	}

	public void setGrades(ArrayList<CurriculumGrade> grades) {
		this.mGrades = grades;
	}

	public void setSubjects(ArrayList<Subject> subjects) {
		this.mSubjects = subjects;
	}

}
