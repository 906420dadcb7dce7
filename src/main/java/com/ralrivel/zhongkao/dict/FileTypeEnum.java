/*
 * Maps supported file formats to a numeric code, a bare extension name and a dotted suffix. A
 * constant is found either by code, through a map filled at class load, or by suffix, through a
 * linear scan.
 */
package com.ralrivel.zhongkao.dict;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 文件类型枚举
 * 
 */
public enum FileTypeEnum {

	/**
	 * Codes are not in declaration order and leave gaps, so neither ordinal() nor position in
	 * getEnumValues() can stand in for getValue().
	 */
	Doc(1 , "doc" , ".doc") , Docx(2 , "docx" , ".docx") ,  Ppt(7 , "ppt" , ".ppt") , Pptx(8 , "pptx" , ".pptx") ,  Xls(9 , "xls" , ".xls") ,
	Xlsx(10 , "xlsx" , ".xlsx") , Pdf(5 , "pdf" , ".pdf") ,
	Mp4(4 , "mp4" , ".mp4") , Mov(34 , "mov" , ".mov") ,
	Jpg(12 , "jpg" , ".jpg") , Png(13 , "png" , ".png") ,
	Mp3(19, "mp3", ".mp3");

	private static Map<Integer, FileTypeEnum> cache = new HashMap<Integer, FileTypeEnum>();

	static {
		List<FileTypeEnum> list = getEnumValues();
		for (FileTypeEnum item : list) {
			cache.put(item.getValue(), item);
		}
	}

	FileTypeEnum(int value , String type , String suffix){
		this.value = value;
		this.type = type;
		this.suffix = suffix;
	}

	int value ;
	String type ;
	String suffix ;

	public static FileTypeEnum parse(int value) {
		return cache.get(value);
	}

	/**
	 * The match is exact, case-sensitive and needs the leading dot: ".pdf" gives Pdf, while "pdf"
	 * or ".PDF" give null, as do null and blank input.
	 */
	public static FileTypeEnum parseFromSuffix(String suffix){
		if(StringUtils.isNotBlank(suffix)){
			for (FileTypeEnum fte: FileTypeEnum.getEnumValues()){
				if (fte.getSuffix().equals(suffix)){
					return fte;
				}
			}
		}

		return null;
	}

	/**
	 * 获取枚举对象列表
	 *
	 * @return
	 */
	public static List<FileTypeEnum> getEnumValues() {
		return Arrays.asList(FileTypeEnum.values());
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}
}
