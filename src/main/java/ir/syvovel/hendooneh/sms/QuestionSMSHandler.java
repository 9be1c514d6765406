/*
 * Builds the text of an ask message from a question by joining CODE, the question's number within
 * its type, and its type name with semicolons.
 */
package ir.syvovel.hendooneh.sms;

import ir.syvovel.hendooneh.model.Question;

public class QuestionSMSHandler {

	public static String CODE = "14@:ttHendooneh";

	public static String createAskSMSFromQuestion(Question q) {

		return CODE + ";" + q.getNumInType() + ";" + q.getType().toString();
	}

}
