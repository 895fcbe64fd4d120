create table t_hbss_permfiles (fid bigint primary key, fuserid bigint not null, fname varchar(200));
