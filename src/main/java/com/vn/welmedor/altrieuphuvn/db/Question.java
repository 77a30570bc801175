/*
 * Plain bean for one question's id, text, level and answers. setListAnswers stores the given list
 * itself and the getter hands back that same list, so callers share it.
 */
package com.vn.welmedor.altrieuphuvn.db;

import java.util.List;

/**
 * One question of a level, with its answers from tblAnswer.
 */
public class Question {

	/**
	 * Both default to 0 until set; DbUtilsTest expects shipped questions to have a level from 1 to
	 * 15.
	 */
	private int idQuestion, levelQuestion;

	private String nameQuestion;

	/**
	 * Null until setListAnswers is called; shipped questions are expected to carry exactly four
	 * answers.
	 */
	private List<Answer> listAnswers;

	public Question() {
		super();
	}

	public int getIdQuestion() {
		return idQuestion;
	}

	public void setIdQuestion(int idQuestion) {
		this.idQuestion = idQuestion;
	}

	public String getNameQuestion() {
		return nameQuestion;
	}

	public void setNameQuestion(String nameQuestion) {
		this.nameQuestion = nameQuestion;
	}

	public int getLevelQuestion() {
		return levelQuestion;
	}

	public void setLevelQuestion(int levelQuestion) {
		this.levelQuestion = levelQuestion;
	}

	public List<Answer> getListAnswers() {
		return listAnswers;
	}

	public void setListAnswers(List<Answer> listAnswers) {
		this.listAnswers = listAnswers;
	}

}
