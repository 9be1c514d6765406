package ir.syvovel.hendooneh.infra;

import ir.syvovel.hendooneh.model.Question;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class HelpTest {

	@Test
	public void deleteCharactersHidesOneGroupPerCall() {
		Question q = new Question();
		q.setKeyBoard("a:S:0;x:S:2;y:S:1;z:S:2;w:S:1;");
		q = Help.DeleteCharacters(q);
		assertEquals("a:S:0;x:S:2;y:H:1;z:S:2;w:H:1;", q.getKeyBoard());
		q = Help.DeleteCharacters(q);
		assertEquals("a:S:0;x:H:2;y:H:1;z:H:2;w:H:1;", q.getKeyBoard());
		assertNull(Help.DeleteCharacters(q));
	}

	@Test
	public void showHalKeepsPlacedLettersAndUsesFreeKeys() {
		Question q = new Question();
		q.setKeyBoard("a:S:0;x:H:1;b:S:0;a:S:0;");
		q.setJavab("a:0;b:2;a:1;");
		// the first slot already holds the right letter from key 3, the last a wrong one
		q.setHal("a:3;#:#;b:2;");
		assertEquals("a:3;b:2;a:0", Help.ShowHal(q).getHal());

		// slots left from a longer earlier answer are dropped
		q.setJavab("a:0;b:1;");
		q.setHal("#:#;#:#;#:#;");
		assertEquals("a:0;b:2", Help.ShowHal(q).getHal());
	}
}
