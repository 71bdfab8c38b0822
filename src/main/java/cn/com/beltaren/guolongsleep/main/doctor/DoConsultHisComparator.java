/*
 * Orders questions oldest first by comparing their created dates with compareTo, so a sort with it
 * puts the earliest question at the start.
 */
package cn.com.beltaren.guolongsleep.main.doctor;

import java.util.Comparator;

import cn.com.beltaren.guolongsleep.main.model2.Question;

class DoConsultHisComparator implements Comparator<Question> {

	final DoConsultHisAcitivity activity;

	DoConsultHisComparator(DoConsultHisAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(Question h1, Question h2) {
		return h1.getCreatedDate().compareTo(h2.getCreatedDate());
	}

}
