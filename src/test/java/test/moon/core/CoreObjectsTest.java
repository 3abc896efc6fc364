/*
 * Tests the core naming model: a root namespace holding one child namespace and one class, with
 * the class holding one method. setUp rebuilds this tree before each test, so a setter called in
 * one test never shows up in another. The unique-name tests show how names build up: a class joins
 * its namespace name and its own name with a dot, and a method adds "~" and its name.
 */
package test.moon.core;

import moon.core.ClassDef;
import moon.core.MethodDef;
import moon.core.NameSpace;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class CoreObjectsTest {
	
	NameSpace ns;
	NameSpace ns2;
	ClassDef cd;
	MethodDef md;
	
	@Before
	public void setUp() throws Exception {
		// A null parent makes this the root, so names under it start with "package".
		ns = new NameSpace("package",null);
		ns2 = new NameSpace("package2",ns);
		cd = new ClassDef("class",ns);
		md = new MethodDef("method",cd);
		// The children get their parent in the constructor and are also added to it explicitly;
		// the index lookups in the tests rely on these add calls.
		ns.addPackage(ns2);
		ns.addClass(cd);
		cd.add(md);
	}

	@After
	public void tearDown() throws Exception {
		ns = null;
		cd = null;
		md = null;
	}

	@Test
	public void testSetNameNameSpace(){
		ns.setName("packageAux");
		Assert.assertEquals(ns.getName(),"packageAux");
	}
	
	@Test
	public void testgetClaseNameSpace(){
		Assert.assertEquals(ns.getClasses().get(0),cd);
		Assert.assertEquals(ns.getClass(0),cd);
	}
	
	@Test
	public void testgetPaqueteNameSpace(){
		
		Assert.assertEquals(ns.getPackages().get(0),ns2);
		Assert.assertEquals(ns.getPackage(0),ns2);
	}
	
	@Test
	public void testsetNombreClassDef(){
		cd.setName("ClassAux");
		Assert.assertEquals(cd.getName(),"ClassAux");
	}
	
	@Test
	public void testgetNombreUnicoClassDef(){
		// "package" plus "." plus "class" gives "package.class".
		Assert.assertEquals(cd.getUniqueName(),"package.class");
	}
	
	@Test
	public void testgetNombreUnicoSinPadreClassDef(){
		// With no parent there is no prefix, so the unique name is the bare class name.
		ClassDef cd2 = new ClassDef("class2",null);
		Assert.assertEquals(cd2.getUniqueName(),"class2");
	}
	
	@Test
	public void testgetNombreMethodDef(){
		md.setName("metodoAux");
		Assert.assertEquals(md.getName(),"metodoAux");
	}
	
	
	@Test
	public void testgetUniqueNameMethodDef(){
		md.setName("metodoAux");
		// The class's unique name "package.class" plus "~" plus "metodoAux" gives the expected
		// value.
		Assert.assertEquals(md.getUniqueName(),"package.class~metodoAux");
	}
	
	@Test
	public void testsetIDNamedObject(){
		Long l = new Long(12);
		md.setId(l);
		Assert.assertEquals(md.getId(),l);
	}
	
	@Test
	public void testsetPadreNamedObject(){
		// setPadre and getFather set and read the same parent link.
		cd.setPadre(ns2);
		Assert.assertEquals(cd.getFather(),ns2);
	}
	
}
