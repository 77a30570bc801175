/*
 * Data holder for one answer choice: its id, the id of the question it belongs to, its text, and
 * answerTrue, an int read from and written to the astrue column. The two-argument constructor
 * leaves both ids at 0 until they are set.
 */
package com.vn.welmedor.altrieuphuvn.db;

public class Answer {

	private int idAnswer, idQuestion, answerTrue;

	private String nameAnswer;

	public Answer() {
		super();
	}

	public Answer(String nameAnswer, int answerTrue) {
		super();
		this.nameAnswer = nameAnswer;
		this.answerTrue = answerTrue;
	}

	public int getIdAnswer() {
		return idAnswer;
	}

	public void setIdAnswer(int idAnswer) {
		this.idAnswer = idAnswer;
	}

	public String getNameAnswer() {
		return nameAnswer;
	}

	public void setNameAnswer(String nameAnswer) {
		this.nameAnswer = nameAnswer;
	}

	public int getAnswerTrue() {
		return answerTrue;
	}

	public void setAnswerTrue(int answerTrue) {
		this.answerTrue = answerTrue;
	}

	public int getIdQuestion() {
		return idQuestion;
	}

	public void setIdQuestion(int idQuestion) {
		this.idQuestion = idQuestion;
	}

}
