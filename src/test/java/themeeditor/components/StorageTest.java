package themeeditor.components;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

public class StorageTest {

	/** The fixed folders lie beside the jar the program is loaded from, wherever it starts. */
	@Test
	public void fixedFoldersLieBesideTheJar() throws Exception {
		assertEquals(new File("target/runtime/Reference/model.xml").getAbsolutePath(), Storage.getPathname(Storage.REFERENCE, "model.xml"));
	}
}
