CREATE TABLE city_code (cc_code VARCHAR(64), cc_name VARCHAR(64));
CREATE TABLE scenic_list_city (scenic_list_city_seq INTEGER PRIMARY KEY, slc_city_code VARCHAR(64),
  slc_intro TEXT, slc_order INTEGER, slc_scenic_total INTEGER, slc_scenics_zip INTEGER,
  slc_downing_size INTEGER, slc_date_size INTEGER, slc_downed VARCHAR(1) DEFAULT '0');
CREATE TABLE scenic_list (scenic_list_seq INTEGER PRIMARY KEY, sl_code VARCHAR(64), sl_name VARCHAR(64),
  sl_intro TEXT, sl_level VARCHAR(8), sl_addr VARCHAR(255), sl_pic VARCHAR(255), sl2slc_city_code VARCHAR(64));
