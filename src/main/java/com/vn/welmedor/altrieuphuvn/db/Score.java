/*
 * Data holder for one high-score row: player name, score, play time and row id, all kept as
 * strings. AdapterRanking parses the score and time as numbers, so those two must hold digits. The
 * three-argument constructor leaves id_sc null.
 */
package com.vn.welmedor.altrieuphuvn.db;

public class Score {
	private String namePlay,score, timePlay,id_sc;

	public Score(String name, String score, String timePlay) {
		super();
		this.namePlay = name;
		this.score = score;
		this.timePlay = timePlay;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}
	

	public String getId_sc() {
		return id_sc;
	}

	public void setId_sc(String id_sc) {
		this.id_sc = id_sc;
	}

	public Score() {
		super();
	}
	public String getNamePlay() {
		return namePlay;
	}

	public void setNamePlay(String namePlay) {
		this.namePlay = namePlay;
	}

	public String getTimePlay() {
		return timePlay;
	}

	public void setTimePlay(String timePlay) {
		this.timePlay = timePlay;
	}

}
