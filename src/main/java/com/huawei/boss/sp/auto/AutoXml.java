/*
 * Converts between flat field maps and dom4j XML documents. The layout comes from ChildNode
 * definition vectors that BizDef returns for an XML id. createXML calls init to pick the head,
 * multi-record and content definitions. It then builds the root element and has procChild walk the
 * definitions by parent ID, while procNestXml expands counted repeating groups by adding a grade
 * suffix such as "1" or "2.1" to field names. analyzeXML walks the same definitions over a parsed
 * document and fills the caller's sendValue, multiVec and IDValueVecAll containers. analySimProXML
 * and DIToXml instead read and write a fixed Body/process_code/tagset/crset layout with no
 * definitions, and init's definition fields and connection are instance state that every later
 * recursive step reads.
 */
package com.huawei.boss.sp.auto;

import com.huawei.boss.sp.util.Configs;
import com.huawei.boss.sp.util.DictManager;
import com.huawei.boss.sp.util.datatrans.KeyValue;
import com.huawei.boss.sp.util.datatrans.SqlUtil;
import com.huawei.boss.sp.util.datatrans.TransUtil;
import com.huawei.boss.sp.util.datatrans.TransUtilBaseFunc;
import com.huawei.boss.sp.util.encrypt.CryptAdapter;
import com.huawei.boss.sp.util.xml.XmlProcessor;

import java.sql.Connection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class AutoXml {

	/**
	 * Used only for the debug timing messages in createXML.
	 */
	private static final Logger logger = Logger.getLogger(AutoXml.class);

	private Vector headDef = null; // 总头域定义
	private Vector multDef = null; // 多记录体定义
	private Vector contDef = null; // 业务体定义
	/**
	 * Start time taken at the beginning of createXML, so the debug logs show elapsed milliseconds
	 * since then.
	 */
	private long curtTime = 0;
	/**
	 * Set by init. procChild and procNestXml use it to run SQL-defined values and to choose
	 * database-backed translation; analyzeXML sets it to null.
	 */
	private Connection conn = null;

	/*
	 * 初始化网管转包XML定义
	 */
	private void init(Connection inconn, String xmlid, boolean isResponse, boolean isCreate) throws Exception {
		conn = inconn;
		// When creating a response, the response content definition acts as the whole head and
		// contDef is null. A request uses the full head plus the request content definition. When
		// analyzing, the head definition is always used and only the content definition depends on
		// direction.
		if (isCreate) {
			if (isResponse) {
				headDef = BizDef.getXmlDefine(xmlid).getRspContDefVec(); // 单条记录体
				multDef = BizDef.getXmlDefine(xmlid).getMultidefVec(); // 公共多记录体
				contDef = null; // 业务体定义
			} else {
				headDef = BizDef.getXmlDefine(xmlid).getDefVec(); // 总头域定义
				multDef = BizDef.getXmlDefine(xmlid).getMultidefVec(); // 多记录体定义
				contDef = BizDef.getXmlDefine(xmlid).getReqContDefVec(); // 业务体定义
			}
		} else {
			headDef = BizDef.getXmlDefine(xmlid).getDefVec(); // 总头域定义
			multDef = BizDef.getXmlDefine(xmlid).getMultidefVec(); // 多记录体定义
			if (isResponse) {
				contDef = BizDef.getXmlDefine(xmlid).getRspContDefVec(); // 业务体定义
			} else {
				contDef = BizDef.getXmlDefine(xmlid).getReqContDefVec(); // 业务体定义
			}
		}

	}

	/**
	 * 一个Body中第一个xmlname不用配，这里从第二个开始配，否则会产生<>XXXXXX<></>的多余部分。 构造DOC 创建xml报文
	 * */
	public Document createXML(Connection conn,Hashtable bizDef, Vector multiVec, Hashtable sendValue,
			Vector IDValueVecAll, boolean isResponse) throws Exception {
		// Restarted on every call, so the timings cover only this document.
		curtTime = System.currentTimeMillis();
		if (bizDef == null) {
			throw new Exception("Cann't find Bizdef of this biz!!!");
		}
		// The XMLID entry of bizDef selects the definition set. init must run first because
		// procChild reads headDef, multDef and contDef from the fields it sets.
		init(conn,Configs.findItemValue("XMLID", bizDef), isResponse, true); // bizDef中的XMLID字段是近品规则转网管xml报文的标识
		if (logger.isDebugEnabled()) {
			logger.debug("run - init biz def " + (System.currentTimeMillis() - curtTime));
		}
		// The first ChildNode of the head definition is treated as the root, so an empty
		// definition cannot produce a document.
		if (headDef.size() < 1) {
			throw new Exception("NO XML FORMAT DEFINE EXCEPTION!!!");
		}
		ChildNode rootNode = (ChildNode) headDef.elementAt(0);
		// build the document
		Document document = DocumentHelper.createDocument();
		Element root = document.addElement(rootNode.getXmlName());

		if (rootNode.isHasPropertise()) {
			String tmpString = rootNode.getPropList();
			if (tmpString != null && !tmpString.equals("")) {
				// propList has the form "attr,field;attr,field". For example "ver,VERSION" adds
				// attribute ver, taking its value from sendValue VERSION, then from the DEFAULT
				// section of the HARDCFG config file, and otherwise "".
				String[] tmpArray = tmpString.split(";");
				String[] tmpArray1 = null;
				for (int x = 0; x < tmpArray.length; x++) {
					tmpArray1 = tmpArray[x].split(",");
					if (tmpArray1.length > 1) {
						String tmpValue = Configs.findItemValue(tmpArray1[1], sendValue);
						if (tmpValue == null || tmpValue.equals("")) {
							String hardCfg = Configs.findItemValue("HARDCFG", bizDef); // 配置文件名称
							tmpValue = DictManager.getConfigValue(hardCfg, "DEFAULT", tmpArray1[1]); // 获得缺省值
						}
						if (tmpValue == null || tmpValue.equals("")) {
							tmpValue = "";
						}
						root.addAttribute(tmpArray1[0], tmpValue);
					} else {
						// An entry without a comma has no source field, so it is reported and
						// skipped rather than aborting the build.
						System.out.println("Prop deifine error:" + rootNode.getXmlName() + "'s prop never created");
					}
				}
			}
		}

		// At the top level the nest grade is "", so field names are looked up without a suffix.
		procChild(root, rootNode, headDef, multiVec, sendValue, IDValueVecAll, bizDef, "");

		if (logger.isDebugEnabled()) {
			logger.debug("run() - org document end " + (System.currentTimeMillis() - curtTime));
		}
		return document;
	}

	/*
	 * 按格式定义递归构造子节点元素
	 */
	private void procChild(Element parentElement, ChildNode parentNode, Vector formatDef, Vector multiVec,
			Hashtable sendValue, Vector IDValueVecAll, Hashtable bizDef, String nestGrade) throws Exception {

		// A node marked as nest-batch expands into repeated groups driven by a count field,
		// instead of listing its children directly.
		if (parentNode.getIsNestBat() > 0) {
			procNestXml(parentNode, nestGrade, bizDef, sendValue, formatDef, multiVec, IDValueVecAll, parentElement);

		} else {
			// Children are the definitions whose parent ID equals this node's ID, kept in
			// definition order, which fixes the element order in the output.
			Vector childVec = findItem(parentNode.getID(), formatDef);
			for (int i = 0; i < childVec.size(); i++) {
				ChildNode ce = (ChildNode) childVec.elementAt(i);
				// 如果下面挂的节点 都没有数据 自己就不要生成空白元素凑数了
				if (ce.isHasChild() && !ce.isCreate()) {
					String tmpBranch = Configs.findItemValue(ce.getDataName() + nestGrade, sendValue);
					if (tmpBranch == null) {
						tmpBranch = "";
					}
					if (tmpBranch.equals("")) {
						// 节点下面没有信息要显示
						continue;
					}
				}
				if (ce.isMulti()) {
					if (logger.isDebugEnabled()) {
						logger.debug("run() - Find Multi:" + ce.getID());
					}
					// Multi的列表和objectname相匹配
					Vector v = (Vector) sendValue.get(ce.getDataName());
					if (v != null) {
						multiVec = v;
					}
					if (multiVec != null) {
						// Each row Hashtable becomes the sendValue of its own element, and the
						// recursion switches to the multi-record definitions in multDef.
						for (int j = 0; j < multiVec.size(); j++) {
							Element childElement = parentElement.addElement(ce.getXmlName());
							Hashtable tmpMap = (Hashtable) multiVec.elementAt(j);
							procChild(childElement, ce, multDef, multiVec, tmpMap, IDValueVecAll, bizDef, nestGrade);
						}
					}
				}
				// 只处理KeyValue字段
				else if (ce.isKeyValue()) {
					if (logger.isDebugEnabled()) {
						logger.debug("run() - Find keyValue:" + ce.getID());
					}
					// findKeyValue matches ids by prefix. Each matching item yields one element
					// holding a key child and a value child, named by the node's key and value
					// names.
					Vector keyValueVec = findKeyValue(ce.getDataName(), IDValueVecAll);
					KeyValueItem kv = null;
					if (keyValueVec != null) {
						for (int j = 0; j < keyValueVec.size(); j++) {
							kv = (KeyValueItem) keyValueVec.elementAt(j);
							Element childElement = parentElement.addElement(ce.getXmlName());
							Element keyElement = childElement.addElement(ce.getKeyName());
							keyElement.addText(kv.getKey());
							Element valueElement = childElement.addElement(ce.getValueName());
							valueElement.addText(kv.getValue());
						}
					}
				}
				// 如果是标记为CDATA的字段，先把DOC转换成字符串，然后把字符串用CDATA标记
				else if (ce.isCDATA()) {
					if (logger.isDebugEnabled()) {
						logger.debug("run() - Find CDATA:" + ce.getID());
					}
					// The element is added before the content check, so when contDef is empty it
					// stays in the output with no CDATA.
					Element content = parentElement.addElement(ce.getXmlName());
					String tmpString = "";
					try {
						if (contDef.size() < 1) {
							System.out.println("This node is a svcCont ,but can not find def!");
							continue;
						}
						// The business body is built as a separate document rooted at contDef's
						// first node. It is serialized to a string and embedded as CDATA, so its
						// markup appears as text inside the outer document.
						Document svcDoc = DocumentHelper.createDocument();
						Element root = svcDoc.addElement(((ChildNode) contDef.elementAt(0)).getXmlName());
						ChildNode rootElement = (ChildNode) contDef.elementAt(0);
						procChild(root, rootElement, contDef, multiVec, sendValue, IDValueVecAll, bizDef, nestGrade);
						tmpString = XmlProcessor.XMLToString(svcDoc);
					} catch (Exception e) {
						throw e;
					}
					content.addCDATA(tmpString);
				} else {
					String tmpText = "";
					String hardCfg = Configs.findItemValue("HARDCFG", bizDef); // 配置文件名称
					// isDefine 1 takes a static value from the DEFAULT section of the config file.
					// isDefine 2 treats that value as SQL and runs it on the connection; without a
					// connection the configured text is used as it is.
					if (ce.getIsDefine() > 0) {
						// 定义的值
						// 1 静态配置值
						// 2 动态SQL配置值
						tmpText = DictManager.getConfigValue(hardCfg, "DEFAULT", ce.getDataName());
						if (ce.getIsDefine() == 2) {
							if (conn != null) {
								tmpText = SqlUtil.execSql(conn, tmpText, "");
							}
						}

					} else {
						// Lookup order: the plain field name, then the name plus the current grade
						// (for example "NAME1.2"), then the DEFAULT config value.
						tmpText = Configs.findItemValue(ce.getDataName(), sendValue); // 数据项的值
						if (tmpText == null || tmpText.equals("")) {
							// 查找嵌套数据项
							tmpText = Configs.findItemValue(ce.getDataName() + nestGrade, sendValue); // 数据项的值
						}
						if (tmpText == null || tmpText.equals("")) {
							tmpText = DictManager.getConfigValue(hardCfg, "DEFAULT", ce.getDataName());
						}
					}
					if (tmpText == null) {
						tmpText = "";
					}
					// An element is produced only when it is forced, when it has a value, or when
					// it is a nest-batch node.
					if (ce.isCreate() || !tmpText.equals("") || ce.getIsNestBat() != 0) {
						// For REQCONT nodes with no value, a single multi row supplies the value.
						// With zero rows or more than one row this fallback does not apply.
						if (tmpText.equals("") && multiVec != null && multiVec.size() == 1
								&& ce.getType().equals("REQCONT")) {
							Hashtable ht = (Hashtable) multiVec.elementAt(0);
							tmpText = (String) ht.get(ce.getDataName());
							if (tmpText == null) {
								tmpText = "";
							}
						}
						// In a small batch, the value holds records separated by semicolons. With
						// a sub-name list "a;b", the record "1,2" becomes an element with children
						// a=1 and b=2.
						if (ce.isSmalBat()) {

							Element childElement = null;
							if ("".equals(tmpText)) {
								if (ce.isCreate()) {
									childElement = parentElement.addElement(ce.getXmlName());
								}
							} else {
								String tmpString = ce.getSmalBatList();

								if (tmpString != null && !tmpString.equals("")) {
									String[] tmpArray = tmpString.split(";");
									String[] tmpArrayValue = tmpText.split(";");
									String[] tmpArrayValue1 = null;
									for (int y = 0; y < tmpArrayValue.length; y++) {
										// Appending a space keeps a trailing empty field. "1,"
										// splits into "1" and " " (two parts, not one), and trim
										// later empties the space.
										tmpArrayValue1 = (tmpArrayValue[y] + " ").split(",");
										// Records whose length is not greater than the number of
										// sub-names are skipped. With "a;b" (two names), "1,2" has
										// length 3 and is used, while "7" is skipped.
										if (tmpArrayValue[y].length() > tmpArray.length) {

											childElement = parentElement.addElement(ce.getXmlName());
											// If the field count differs from the number of
											// sub-names, the element just added stays empty and
											// the record is skipped.
											if (tmpArrayValue1.length != tmpArray.length) {
												// 数据项的值会使越界。
												System.out.println("proc small malti:Find data cant not fix format define");
												continue;
											} else {
												for (int x = 0; x < tmpArray.length; x++) {
													if (tmpArrayValue1[x] != null
															&& !tmpArrayValue1[x].trim().equals("")) {
														Element tmp = childElement.addElement(tmpArray[x]);
														tmp.addText(tmpArrayValue1[x].trim());
													}
												}
												continue;
											}
										}
									}

								} else {
									// 处理小记录体
									String[] tmpArrayValue = tmpText.split(";");
									for (int y = 0; y < tmpArrayValue.length; y++) {
										childElement = parentElement.addElement(ce.getXmlName());
										childElement.addText(tmpArrayValue[y]);

									}
								}
							}
						} else if (ce.getIsNestBat() > 0) {

							procNestXml(ce, nestGrade, bizDef, sendValue, formatDef, multiVec, IDValueVecAll,
									parentElement);

						} else {

							Element childElement = parentElement.addElement(ce.getXmlName());
							// Attributes are resolved like the root's: first sendValue, then the
							// DEFAULT config value, otherwise "".
							if (ce.isHasPropertise()) {

								String tmpString = ce.getPropList(); // 属性字符串
								if (tmpString != null && !tmpString.equals("")) {

									String[] tmpArray = tmpString.split(";");
									// 获得该元素的属性名和将要赋予的值字段的名称，用逗号隔开
									String[] tmpArray1 = null;
									for (int x = 0; x < tmpArray.length; x++) {
										tmpArray1 = tmpArray[x].split(",");
										if (tmpArray1.length > 1) {
											String tmpValue = Configs.findItemValue(tmpArray1[1], sendValue);
											if (tmpValue == null || tmpValue.equals("")) {
												tmpValue = DictManager.getConfigValue(hardCfg, "DEFAULT", tmpArray1[1]);
											}
											if (tmpValue == null || tmpValue.equals("")) {
												tmpValue = "";
											}
											childElement.addAttribute(tmpArray1[0], tmpValue);
										} else {
											System.out.println(
													"Prop deifine error:" + ce.getXmlName() + "'s prop never created");
										}

									}
								}
							}
							// Nodes with children recurse with the same definitions and grade.
							// Only leaves receive text.
							if (ce.isHasChild()) {
								procChild(childElement, ce, formatDef, multiVec, sendValue, IDValueVecAll, bizDef,
										nestGrade);
							} else {
								// 处理当前ChildNode是否要加密
								int cryptType = ce.isEncrypt();
								if (cryptType > 0) {
									tmpText = CryptAdapter.encrypt(cryptType, null, tmpText);
								}
								// 处理当前ChildNode是否要翻译
								if (ce.isTrans()) {
									KeyValue kv = null;
									// With a connection, translation goes through TransUtil;
									// without one, through TransUtilBaseFunc. Either way the
									// returned pair's value replaces the text.
									if (conn != null) {
										kv = TransUtil.transByName(conn, hardCfg, ce.getDataName(), tmpText, sendValue);
									} else {
										kv = TransUtilBaseFunc.transByName(hardCfg, ce.getDataName(), tmpText,
												sendValue);
									}
									tmpText = kv.getValue();
								}

								childElement.addText(tmpText);
							}
						}
					}
				}
			}
		}
	}

	public void procNestXml(ChildNode ce, String nestGrade, Hashtable bizDef, Hashtable sendValue, Vector formatDef,
			Vector multiVec, Vector IDValueVecAll, Element parentElement) throws Exception {
		String tmpText;
		// Reads the name of the config file that holds DEFAULT values and translations.
		String hardCfg = Configs.findItemValue("HARDCFG", bizDef); // 配置文件名称
		// 得到当前字段的值,当前字段的值作为循环需要
		tmpText = Configs.findItemValue(ce.getDataName() + nestGrade, sendValue);

		// The node's data field, with the current grade suffix, holds the repetition count. An
		// empty count produces no groups, and a non-numeric count is reported and ends expansion
		// for this node.
		if (tmpText == null || tmpText.equals("")) {
			return;
		}

		int nodeCount = 0;
		try {
			nodeCount = Integer.parseInt(tmpText);
		} catch (Exception e) {
			System.out.println("get rec count error!");
			return;
		}

		// The grade is restarted at the top level, or when isNestBat is 9, and extended otherwise.
		// The placeholder becomes the 1-based index, so outer grade "" yields "1", "2", and outer
		// grade "2" yields "2.1", "2.2".
		if (nestGrade.equals("") || ce.getIsNestBat() == 9) {
			nestGrade = "@&@";
		} else {
			nestGrade += ".@&@";
		}

		String selfGrade = "";
		if (tmpText.equals("")) {
			return;
		}

		// 循环开始,nodeCount次
		for (int x = 0; x < nodeCount; x++) {
			selfGrade = nestGrade.replaceAll("@&@", "" + (x + 1));// 替换了.@&@
			Vector nestChildVec = findItem(ce.getID(), formatDef);

			Element titleElement = parentElement.addElement(ce.getXmlName());
			for (int y = 0; y < nestChildVec.size(); y++) {
				ChildNode nestChildNode = (ChildNode) nestChildVec.elementAt(y);
				// 如果下面挂的节点 都没有数据 自己就不要生成空白元素凑数了
				if (nestChildNode.isHasChild() && !nestChildNode.isCreate()) {
					String tmpBranch = Configs.findItemValue(nestChildNode.getDataName() + selfGrade, sendValue);
					if (tmpBranch == null) {
						tmpBranch = "";
					}
					if (tmpBranch.equals("")) {
						// 节点下面没有信息要显示
						continue;
					}
				}

				// Leaf, non-nest children are resolved here. The lookup order differs from
				// procChild: the graded name first, then the DEFAULT config value, and the
				// ungraded name only last.
				if (!nestChildNode.isHasChild() && nestChildNode.getIsNestBat() <= 0) {

					if (nestChildNode.getIsDefine() > 0) {
						// 定义的值
						// 1 静态配置值
						// 2 动态SQL配置值
						tmpText = DictManager.getConfigValue(hardCfg, "DEFAULT", nestChildNode.getDataName());
						if (nestChildNode.getIsDefine() == 2) {
							if (conn != null) {
								tmpText = SqlUtil.execSql(conn, tmpText, "");
							}
						}

					} else {
						// 先取嵌套层级的数据项，再取缺省值，最后取不带层级的数据项
						tmpText = Configs.findItemValue(nestChildNode.getDataName() + selfGrade, sendValue); // 数据项的值

						if (tmpText == null || tmpText.equals("")) {
							tmpText = DictManager.getConfigValue(hardCfg, "DEFAULT", nestChildNode.getDataName());
						}
						if (tmpText == null || tmpText.equals("")) {
							tmpText = Configs.findItemValue(nestChildNode.getDataName(), sendValue); // 数据项的值
						}
					}
					if (tmpText == null) {
						tmpText = "";
					}
					// A child is emitted only when it is forced or has a value. As in procChild,
					// encryption runs before translation.
					if (nestChildNode.isCreate() || !tmpText.equals("")) {
						Element childElement = titleElement.addElement(nestChildNode.getXmlName());
						// 处理当前ChildNode是否要加密
						if (nestChildNode.isEncrypt() > 0) {

							tmpText = CryptAdapter.encrypt(nestChildNode.isEncrypt(), null, tmpText);

						}
						// 处理当前ChildNode是否要翻译
						if (nestChildNode.isTrans()) {
							KeyValue kv = null;
							if (conn != null) {
								kv = TransUtil.transByName(conn, hardCfg, nestChildNode.getDataName(), tmpText,
										sendValue);
							} else {
								kv = TransUtilBaseFunc.transByName(hardCfg, nestChildNode.getDataName(), tmpText,
										sendValue);
							}
							tmpText = kv.getValue();
						}

						childElement.addText(tmpText);
					}

				} else {
					// Branch children get their own element and recurse with this pass's grade.
					// Nest-batch leaves recurse on the wrapper, so procChild hands them back to
					// procNestXml with the current grade as the new prefix.
					if (nestChildNode.isHasChild()) {
						Element childElement = titleElement.addElement(nestChildNode.getXmlName());
						procChild(childElement, nestChildNode, formatDef, multiVec, sendValue, IDValueVecAll, bizDef,
								selfGrade);
					} else {
						procChild(titleElement, nestChildNode, formatDef, multiVec, sendValue, IDValueVecAll, bizDef,
								selfGrade);
					}
				}
			}
		}
	} 

	/**
	 * 将Document 转换成 Vector,Hashtable,Keyvalue对象
	 */
	public void analyzeXML(String xmlid, Vector multiVec, Hashtable sendValue, Vector IDValueVecAll, Document document,
			boolean isResponse) throws Exception {
		// No connection is needed for parsing. Because isCreate is false, the head definition
		// always comes from getDefVec.
		init(null, xmlid, isResponse, false);

		// With no definitions nothing is read and the output containers are left unchanged.
		if (headDef.size() < 1) {
			return;
		}
		ChildNode rootNode = (ChildNode) headDef.elementAt(0);
		Element root = document.getRootElement();
		// Results build up in the caller's containers rather than being returned.
		analyzeChild(root, rootNode, headDef, multiVec, sendValue, IDValueVecAll);
	}

	/**
	 * 把xml转化后把数据装入multiVec、sendValue、IDValueVecAll对象中
	 */
	private void analyzeChild(Element parentElement, ChildNode parentNode, Vector formatDef, Vector multiVec,
			Hashtable sendValue, Vector IDValueVecAll) throws Exception {
		Element tmpElement = null;
		Vector childVec = findItem(parentNode.getID(), formatDef);
		for (int i = 0; i < childVec.size(); i++) {
			ChildNode ce = (ChildNode) childVec.elementAt(i);
			// Each matching element is flattened by treeWalk into one Hashtable. The row goes into
			// the shared multiVec, which collects rows from every multi node, and into a vector
			// stored under this node's data name, which is where createXML looks for it.
			if (ce.isMulti()) {
				Vector v = new Vector(); // 一般在返回多记录时一个节点(XMLNAME)只会使用一种，数据项(DATANAME)有可能用多个节点(XMLNAME)，这里做一个单位记录的保存。
				Iterator itra = XmlProcessor.findElements(ce.getXmlName(), parentElement);
				while (itra.hasNext()) {
					tmpElement = (Element) itra.next();
					Hashtable ht = XmlProcessor.treeWalk(tmpElement);
					multiVec.addElement(ht);
					v.addElement(ht);
				}
				sendValue.put(ce.getDataName(), v);
			} else if (ce.isKeyValue()) {
				if (logger.isDebugEnabled()) {
					logger.debug("run() - Find keyValue:" + ce.getID());
				}
				// Each item is tagged with the node's data name as its id, so findKeyValue's
				// prefix lookup finds it again when building.
				Iterator itra = XmlProcessor.findElements(ce.getXmlName(), parentElement);
				while (itra.hasNext()) {
					tmpElement = (Element) itra.next();
					KeyValueItem item = new KeyValueItem();
					item.setKey(XmlProcessor.findElementValue(ce.getKeyName(), tmpElement, false));
					item.setValue(XmlProcessor.findElementValue(ce.getValueName(), tmpElement, false));
					item.setId(ce.getDataName());
					IDValueVecAll.addElement(item);
				}
			} else if (ce.isCDATA()) {
				// CDATA中的字符串重新解析为业务体DOC再分析
				String tmpString = XmlProcessor.findElementValue(ce.getXmlName(), parentElement, false);
				try {
					if (tmpString != null) {
						if (!tmpString.equals("") && contDef.size() >= 1) {
							Document svcDoc = XmlProcessor.stringToXML(tmpString);
							Element root = svcDoc.getRootElement();
							ChildNode rootElement = (ChildNode) contDef.elementAt(0);
							analyzeChild(root, rootElement, contDef, multiVec, sendValue, IDValueVecAll);
						}
					}
				} catch (Exception e) {
					throw e;
				}
			} else if (XmlProcessor.findElement(ce.getXmlName(), parentElement) != null) {

				Element childElement = XmlProcessor.findElement(ce.getXmlName(), parentElement);

				if (ce.isHasPropertise()) {
					String tmpString = ce.getPropList(); // 属性字符串
					// As when creating, the first part of each entry is the attribute name and the
					// second the field that holds its value.
					String[] tmpArray = tmpString.split(";");
					// 获得该元素的属性名和将要赋予的值字段的名称，用逗号隔开
					String[] tmpArray1 = null;
					String tmpValue = "";
					for (int x = 0; x < tmpArray.length; x++) {
						tmpArray1 = tmpArray[x].split(",");
						tmpValue = childElement.attributeValue(tmpArray1[0]);

						if (tmpValue == null) {
							tmpValue = "";
						}
						// A missing attribute is stored as "", so the field is always present once
						// its element exists.
						sendValue.put(tmpArray1[1], tmpValue);
					}
				}
				if (ce.isHasChild()) {

					analyzeChild(childElement, ce, formatDef, multiVec, sendValue, IDValueVecAll);
				} else {
					if (childElement != null) {
						String s = XmlProcessor.getElementValue(childElement, false);
						// The same crypt type used when building is applied in reverse before the
						// value is stored under the data name.
						if (ce.isEncrypt() > 0) {
							s = CryptAdapter.decrypt(ce.isEncrypt(), null, s);
						}

						sendValue.put(ce.getDataName(), s);
					}

				}
			}

		}
	}

	/**
	 * 在一个KeyvalueVec中找到所有ID以指定值开头的KeyValueItem对象
	 * 
	 * @param ID
	 * @param IDValueVecAll
	 */
	public static Vector findKeyValue(String ID, Vector IDValueVecAll) throws Exception {
		// Matches by prefix: ID "FEE" selects items with ids "FEE" and "FEE_1". The result is a
		// new vector, empty when nothing matches.
		Vector tmpVec = new Vector();
		for (int i = 0; i < IDValueVecAll.size(); i++) {
			KeyValueItem tmp;
			tmp = (KeyValueItem) IDValueVecAll.elementAt(i);
			if (tmp.getId().startsWith(ID)) {
				tmpVec.add(tmp);
			}
		}
		return tmpVec;
	}

	/**
	 * 在一个节点域中找到对应id的子节点对象
	 * 
	 * @param ID
	 *            当前节点id
	 * @param vec
	 *            所有节点vector
	 * @return 子节点vector
	 * @throws Exception
	 */
	public static Vector findItem(String ID, Vector vec) throws Exception {
		// Scans every definition each time, so the cost grows with the size of the vector. The
		// original order is kept.
		Vector rtnVec = new Vector();
		for (int i = 0; i < vec.size(); i++) {
			if (((ChildNode) vec.elementAt(i)).getParentID().equals(ID)) {
				rtnVec.add(vec.elementAt(i));
			}
		}
		return rtnVec;
	}

	/**
	 * Looks the text up in the TRANSLATE section. If there is no entry, it falls back to that
	 * section's DEFAULT entry, and if that is empty too, it returns the input. For example, an
	 * unmapped "X" with no DEFAULT stays "X".
	 */
	public static String translate(String tmpText, String hardCfg) throws Exception {
		String myDefault = tmpText;
		tmpText = DictManager.getConfigValue(hardCfg, "TRANSLATE", tmpText);
		if (tmpText == null || tmpText.equals("")) {
			tmpText = DictManager.getConfigValue(hardCfg, "TRANSLATE", "DEFAULT");
			if (tmpText == null) {
				tmpText = "";
			}
			if (tmpText.equals("")) {
				tmpText = myDefault;
			}
		}
		return tmpText;
	}

	public void analySimProXML(Hashtable sendValue, Vector multiVec, Document document) throws Exception {
		Element bodyInfo = XmlProcessor.findElement("Body", document.getRootElement());
		if (null == bodyInfo) {
			return;
		}
		// The business element is the child of Body named by sendValue's process_code.
		Element bizInfo = bodyInfo.element((String) sendValue.get("process_code"));

		List<Element> eList = bizInfo.elements();

		// 循环转换子节点内容，比如tagset、crset属性
		int size = eList.size();
		for (int i = 0; i < size; i++) {
			Element el = eList.get(i);
			String ename = el.getName();
			// Text-only elements are ignored, because only elements that have children can hold
			// rows.
			if ("tagset".equals(ename) && !el.isTextOnly()) {
				Element tCrset = el.element("crset");
				int n = 1;
				while (null != tCrset) {
					Vector tagVec = new Vector();
					// Unnamed crsets are stored as "default1", "default2" and so on, numbered in
					// order of appearance.
					String attrName = (tCrset.attributeValue("name") == null) ? ("default" + n)
							: tCrset.attributeValue("name");

					crsetXmlToVector(tCrset, tagVec);
					
					sendValue.put(attrName, tagVec);
					
					// Removing the processed crset from the passed document lets element("crset")
					// return the next one and ends the loop. It also keeps the rows out of the
					// treeWalk below.
					el.remove(tCrset);
					tCrset = el.element("crset");
					n++;
				}

				sendValue.putAll(XmlProcessor.treeWalk(el));
			} else if ("crset".equals(ename) && !el.isTextOnly()) {
				// Crsets placed directly under the business element add their rows to multiVec
				// rather than to a named entry.
				crsetXmlToVector(el, multiVec);

			}
		}
	}

	/**
	 * Each child element of the crset is one row, flattened by treeWalk into one Hashtable.
	 */
	private void crsetXmlToVector(Element el, Vector vector) {
		List<Element> crsets = el.elements();

		// 转换crset子节点下的每行内容
		Hashtable ht = null;
		for (int j = 0; j < crsets.size(); j++) {
			ht = null;
			Element childElement = crsets.get(j);
			ht = XmlProcessor.treeWalk(childElement);
			vector.add(ht);
		}
	}

	public void DIToXml(Document doc, DataItem di) {
		Element root = doc.getRootElement();
		// 1 添加Body节点
		Hashtable sendValue = di.getValueMap();
		Vector multiVec = di.getMultiVec();
		
		String busiId = (String) sendValue.get("process_code");
		
		// Writes the same Body/process_code layout that analySimProXML reads.
		Element eBiz = root.addElement("Body").addElement(busiId);
		
		try {
			// 业务体结构的转换
			// 2 添加Body下tagset及其以下元素, 并转换内容
			if (null != sendValue && sendValue.size() > 0) {
				Element eTagset = eBiz.addElement("tagset");
				tagsetToXml(eTagset, sendValue);
			}
			// 3 添加crset节点及其以下内容
			if (null != multiVec && multiVec.size() > 0) {
				Element eCrset = eBiz.addElement("crset").addAttribute("name", "crset");
				vectorToXml(eCrset, multiVec);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void tagsetToXml(Element tagset, Hashtable sendValue) {
		Iterator itera = sendValue.entrySet().iterator();
		String key = "";
		Object value = "";
		while (itera.hasNext()) {
			Map.Entry vitera = (Map.Entry) itera.next();
			key = (String) vitera.getKey();
			value = vitera.getValue();
			// String values become elements and Vector values become named crsets; any other value
			// type is dropped. Element order follows Hashtable iteration, not insertion.
			if (value instanceof String) {
				tagset.addElement(key).addText((String) value);
			}
			if (value instanceof Vector) {
				Element eCrset = tagset.addElement("crset").addAttribute("name", key);
				vectorToXml(eCrset, (Vector) value);
			}
		}
	}

	private void vectorToXml(Element crset, Vector vector) {
		Iterator<Hashtable<String, String>> itera = vector.iterator();
		while (itera.hasNext()) {
			// Each row Hashtable becomes one row element with a child per entry. The values are
			// cast to String.
			Element rowEl = crset.addElement("row");
			Hashtable<String, String> row = itera.next();
			Iterator rowIt = row.entrySet().iterator();
			while (rowIt.hasNext()) {
				Map.Entry rowEn = (Map.Entry) rowIt.next();
				rowEl.addElement((String) rowEn.getKey()).addText((String) rowEn.getValue());
			}
		}
	}

}
