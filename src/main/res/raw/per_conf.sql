CREATE TABLE paid_list (paid_list_seq INTEGER PRIMARY KEY, pl2sc_code VARCHAR(64), pl_key VARCHAR(64), pl_zip_ver INTEGER);
CREATE TABLE free_list (park_id VARCHAR(64), device_id VARCHAR(64));
CREATE TABLE history_list (history_seq INTEGER PRIMARY KEY, sl_code VARCHAR(64), sl_city_code VARCHAR(64));
