/*
 * Per-instance record of one game's text fields, each starting as an empty string rather than
 * null. The fields are public, and each getter and setter reads or writes that same field, so
 * direct access and accessor calls always see the same value. Nothing is validated, so any string,
 * null included, can be set.
 */
package pojo;

public class GameMessage {
	public String gamename = "";
	public String gamepace="";
	public String gametime="";
	public String gamejianame="";
	public String gameyiname="";
	public String judgmentname="";
	public String gameid="";
	
	
	
	/**
	 * Set and read like every other field, through the public field or through getGamesort and
	 * setGamesort.
	 */
	public String gamesort="";



	public String getGamesort() {
		return gamesort;
	}

	public void setGamesort(String gamesort) {
		this.gamesort = gamesort;
	}

	public String getGamename() {
		return gamename;
	}

	public void setGamename(String gamename) {
		this.gamename = gamename;
	}

	public String getGamepace() {
		return gamepace;
	}

	public void setGamepace(String gamepace) {
		this.gamepace = gamepace;
	}

	public String getGametime() {
		return gametime;
	}

	public void setGametime(String gametime) {
		this.gametime = gametime;
	}

	public String getGamejianame() {
		return gamejianame;
	}

	public void setGamejianame(String gamejianame) {
		this.gamejianame = gamejianame;
	}

	public String getGameyiname() {
		return gameyiname;
	}

	public void setGameyiname(String gameyiname) {
		this.gameyiname = gameyiname;
	}

	public String getJudgmentname() {
		return judgmentname;
	}

	public void setJudgmentname(String judgmentname) {
		this.judgmentname = judgmentname;
	}

	public String getGameid() {
		return gameid;
	}

	public void setGameid(String gameid) {
		this.gameid = gameid;
	}
	

}
